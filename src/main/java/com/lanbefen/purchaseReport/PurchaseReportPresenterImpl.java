/*
 * Checks the date range held by the view, sends an encrypted report request, and turns the
 * encrypted reply into report rows or an error message. onSearchClicked checks the from date, then
 * the to date, then picks one of two request methods by transaction type. Both request methods
 * build the same JSON body, encrypt it with AesCipher, pair it with a session key from
 * EncryptedKeyBuilder, and pass it to ApiRequestRouter with this presenter set as its handler.
 * onSuccess and onFailure decrypt the body they receive before using it.
 */
package com.lanbefen.purchaseReport;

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

public class PurchaseReportPresenterImpl implements PurchaseReportPresenter {

    PurchaseReportView view;
    DebugLogger logger = new DebugLogger();

    public PurchaseReportPresenterImpl(PurchaseReportView view) {

        this.view = view;

    }


    @Override
    public void onSearchClicked() {


        // Check for errors

        if (view.getFromDate().isEmpty() || view.getFromDate().equals("")) {
            // Only the first missing date is reported, so when both are empty the user sees just
            // the from-date message.
            view.showFromDateError();
        } else if (view.getToDate().isEmpty() || view.getToDate().equals("")) {
            view.showToDateError();
        } else {

            // no error

            if (view.getTransactionType().equals("Debit") || !view.getTransactionType().equals("Credit")) {

                // debit
                requestPurchaseReport();

            } else {

                // Only the exact string "Credit" reaches this branch. "Debit" and any other value,
                // including a different case such as "credit", take the purchase report branch.
                requestCreditReport();

            }




        }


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
    public void onFailure(String responseBody) {

        // The body is logged while still encrypted, before any decryption.
        logger.log("Report response", responseBody);

        AesCipher aesCipher = new AesCipher();
        Gson gson = new Gson();

        try {

            // The decrypted failure body is shown to the user as the message. If decryption
            // throws, the generic Messages.errorMessage is shown instead.
            String decryptedBody = aesCipher.decrypt(responseBody);
            showError(decryptedBody);

        } catch (Exception exception) {
            showError(Messages.errorMessage);
        }


    }

    public void showProgress() {

        view.showProgress();
    }

    @Override
    public void onSuccess(String responseBody) {

        AesCipher aesCipher = new AesCipher();
        Gson gson = new Gson();

        try {

            String decryptedBody = aesCipher.decrypt(responseBody);
            logger.log("Report body response", decryptedBody);

            // TypeToken keeps the generic element type, so Gson builds ReportItem objects instead
            // of generic maps.
            ArrayList<ReportItem> reportItems = gson.fromJson(decryptedBody, new TypeToken<ArrayList<ReportItem>>(){}.getType());
            // A null result leaves the current list as it is. A decrypt or parse exception shows
            // the error text.
            if (reportItems != null) {

                view.showReport(reportItems);

            }


        } catch (Exception e) {
            showError(Messages.errorMessage);
        }


    }

    public void requestPurchaseReport() {

        // Get encrypted session key
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encryptedSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();


        // get the body to send
        AesCipher aesCipher = new AesCipher();

        JSONObject bodyObject = new JSONObject();
        try {
            // Date and ToDate carry the dd/MM/yyyy strings that the activity stored.
            bodyObject.put("Date", view.getFromDate());
            bodyObject.put("ToDate", view.getToDate());


            // debug log
            String bodyString = bodyObject.toString();
            logger.log("Report Request", bodyString);


            // encrypt body
            String encryptedBody = aesCipher.encrypt(bodyString);
            logger.log("encrypted String", encryptedBody);

            // When encryption returns an empty string, nothing is sent, no progress is shown and
            // the user gets no message.
            if (!encryptedBody.equals("")) {

                // send request
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                // The router is given this presenter as purchaseReportHandler before sendRequest
                // is called.
                apiRequestRouter.purchaseReportHandler = this;
                apiRequestRouter.sendRequest(encryptedBody, encryptedSessionKey, "PurchaseReport");
                // Progress is shown only after the request has been handed to the router.
                showProgress();

            }


        } catch (JSONException e) {
            // JSON and other exceptions are only printed; the view is not told about them.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestCreditReport() {

        // Get encrypted session key
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encryptedSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();


        // get the body to send
        AesCipher aesCipher = new AesCipher();

        JSONObject bodyObject = new JSONObject();
        try {
            bodyObject.put("Date", view.getFromDate());
            bodyObject.put("ToDate", view.getToDate());


            // debug log
            String bodyString = bodyObject.toString();
            logger.log("Report Request", bodyString);


            // encrypt body
            String encryptedBody = aesCipher.encrypt(bodyString);
            logger.log("encrypted String", encryptedBody);

            if (!encryptedBody.equals("")) {

                // send request
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                apiRequestRouter.purchaseReportHandler = this;
                // The only difference from requestPurchaseReport is this endpoint name.
                apiRequestRouter.sendRequest(encryptedBody, encryptedSessionKey, "PurchaseReportCredit");
                showProgress();

            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
