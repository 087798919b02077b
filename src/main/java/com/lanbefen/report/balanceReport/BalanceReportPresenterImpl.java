/*
 * Checks the balance report inputs, then sends an encrypted request whose name depends on the
 * chosen type. dispatchRequest checks the from and to date texts in order. It then sends
 * "Transfer" to requestTransferReport and "Receive" to requestReceiveReport; "Wallet Report" and
 * any other type send nothing. Both request methods build the same Date/ToDate JSON, encrypt it
 * with a new session key, and register this presenter as the router's balance-report handler.
 * onSuccess decrypts and parses a ReportItem list for the view, and onFailure decrypts and shows
 * the text. A decryption or parsing exception in either one shows Messages.errorMessage.
 */
package com.lanbefen.report.balanceReport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.ReportItem;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceReportPresenterImpl implements BalanceReportPresenter {

    BalanceReportView view;

    /**
     * Logs requests and responses, both before and after encryption.
     */
    DebugLogger logger  = new DebugLogger();
    public BalanceReportPresenterImpl(BalanceReportView view) {

        this.view = view;
    }

    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }


    @Override
    public void hideProgress() {

        view.hideProgress();

    }

    @Override
    public void onFailure(String encryptedResponse) {
        // Logs the encrypted body before it is decrypted.
        logger.log("Report response",encryptedResponse);
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();

        try {
            // This response is only decrypted and shown as a message. List rows arrive through
            // onSuccess.
            showError(cipher.decrypt(encryptedResponse));
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    @Override
    public void dispatchRequest() {



        // isEmpty and equals("") test the same condition. A missing from date ends the check here,
        // because the else-if chain skips the rest.
        if (view.getFromDate().isEmpty() || view.getFromDate().equals("")) {

            view.showFromDateRequired();

        } else if (view.getToDate().isEmpty() || view.getToDate().equals("")) {

            // A missing to date is reported only when the from date is present.
            view.showToDateRequired();

            return;

        } else {
            // The type is matched exactly and case-sensitively against the labels the spinner
            // takes from BalanceStatus.reportTypes.
            if (view.getType().equals("Transfer")) {
                requestTransferReport();
            }else if (view.getType().equals("Receive")){
                requestReceiveReport();
            } else if (view.getType().equals("Wallet Report")) {

                // No request is made for this type.
                return;

            }
        }
    }

    @Override
    public void onSuccess(String encryptedBody) {
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();

        try{
            String decryptedData = cipher.decrypt(encryptedBody);
            logger.log("Report body response",decryptedData);
            // If Gson returns null, for example for an empty body, the list is left as it is.
            ArrayList<ReportItem> reportData = gson.fromJson(decryptedData, new TypeToken<ArrayList<ReportItem>>(){}.getType());
            if (reportData != null){
                view.showReport(reportData);
            }
        }catch (Exception e){
            // Any decryption or JSON error shows the generic error message instead of rows.
            showError(Messages.errorMessage);
        }

    }

    public void requestTransferReport() {
        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        // Each request makes a new session key and a new cipher.
        String encryptedKey = builder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject reportJson = new JSONObject();
        try {
            // No type field is sent; only the request name tells the transfer and receive reports
            // apart.
            reportJson.put("Date",view.getFromDate());
            reportJson.put("ToDate",view.getToDate());
            String jsonString = reportJson.toString();
            logger.log("Report Request",jsonString);

            String encryptedRequestString = cipher.encrypt(jsonString);
            logger.log("encrypted String",encryptedRequestString);
            // If the encrypted output is empty, nothing is sent and no progress is shown.
            if (!encryptedRequestString.equals("")){
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.balanceReportHandler = this;
                requestRouter.sendRequest(encryptedRequestString,encryptedKey,"BalanceTransReport");
                // Progress appears only after sendRequest returns without throwing.
                showProgress();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as requestTransferReport, except that the request name is "BalanceReceiveReport".
     */
    public void requestReceiveReport() {
        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String encryptedKey = builder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("Date",view.getFromDate());
            reportJson.put("ToDate",view.getToDate());
            String jsonString = reportJson.toString();
            logger.log("Report Request",jsonString);

            String encryptedRequestString = cipher.encrypt(jsonString);
            logger.log("encrypted String",encryptedRequestString);
            if (!encryptedRequestString.equals("")){
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.balanceReportHandler = this;
                requestRouter.sendRequest(encryptedRequestString,encryptedKey,"BalanceReceiveReport");
                showProgress();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
