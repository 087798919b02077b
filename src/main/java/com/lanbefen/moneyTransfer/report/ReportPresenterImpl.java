/*
 * Turns report screen actions into encrypted server requests and decrypts the replies. Each
 * request method puts a few fields into JSON, encrypts it with AesCipher, builds a new encrypted
 * session key and gives both to a new TransferResponseHandler whose reportView is set to this
 * presenter. On replies, the report list is parsed with Gson and shown, a refund failure is shown
 * as a message, and refund and OTP successes are only logged. Exceptions in any step are caught
 * here and go no further.
 */
package com.lanbefen.moneyTransfer.report;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.api.TransferResponseHandler;
import com.lanbefen.moneyTransfer.dto.TransactionDetails;
import com.lanbefen.userContent.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPresenterImpl implements ReportPresenter {

    DebugLogger logger = new DebugLogger();
    /**
     * The screen that supplies the dates and shows results. It is set once, in the constructor.
     */
    ReportView view;

    public ReportPresenterImpl(ReportView view) {
        this.view = view;
    }

    @Override
    public void loadReport() {

        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String sessionKey = builder.buildEncryptedSessionKey();

        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FromDate", view.getFromDate());
            jsonObject.put("ToDate", view.getToDate());

            String request = jsonObject.toString();
            logger.log("JsonRequest:", request);
            String encrypted = cipher.encrypt(request);
            Log.i("encrypted String", encrypted);

            if (!encrypted.equals("")) {
                TransferResponseHandler handler = new TransferResponseHandler();
                handler.reportView = this;
                handler.fetchTransactionReport(encrypted, sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any failure in decrypting or parsing is swallowed, so showTransactions is not called and the
     * view gets no list. A JSON body that is not an array of transactions also ends up there.
     */
    @Override
    public void onReportReceived(String result) {


        AesCipher cipher = new AesCipher();
        try {
            String jsonString = cipher.decrypt(result);
            logger.log("getMoneyTransferReport", jsonString);
            // The anonymous TypeToken subclass keeps the generic type
            // ArrayList<TransactionDetails> available at run time, which a plain class literal
            // cannot do.
            ArrayList<TransactionDetails> transactions = new Gson().fromJson(jsonString, new TypeToken<ArrayList<TransactionDetails>>() {
            }.getType());
            view.showTransactions(transactions);
        } catch (Exception e) {

        }

    }

    /**
     * Sends the OTP together with the transfer id and UserSession.ipAddress for the OTP check.
     */
    @Override
    public void verifyOtp(String id, String otp) {

        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String sessionKey = builder.buildEncryptedSessionKey();

        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OTP", otp);
            jsonObject.put("MoneyTransferID", id);
            jsonObject.put("IP", UserSession.ipAddress);


            String request = jsonObject.toString();
            logger.log("request", request);
            String encrypted = cipher.encrypt(request);
            Log.i("encrypted String", encrypted);

            if (!encrypted.equals("")) {
                TransferResponseHandler handler = new TransferResponseHandler();
                handler.reportView = this;
                handler.verifyRefundOtp(encrypted, sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a refund OTP for one transfer. moneyTransferId goes out as a string, so a null id
     * becomes "null".
     */
    @Override
    public void refund(String senderNumber, String id, Integer moneyTransferId) {

        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        String sessionKey = builder.buildEncryptedSessionKey();

        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SenderNumber", senderNumber);
            jsonObject.put("TransactionID", id);
            jsonObject.put("MoneyTransferID", String.valueOf(moneyTransferId));

            String request = jsonObject.toString();
            logger.log("JsonRequest:", request);
            String encrypted = cipher.encrypt(request);
            Log.i("encrypted String", encrypted);

            if (!encrypted.equals("")) {
                TransferResponseHandler handler = new TransferResponseHandler();
                handler.reportView = this;
                handler.sendRefundOtp(encrypted, sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the decrypted reply. The view is not told.
     */
    @Override
    public void onRefundResponse(String result) {

        AesCipher cipher = new AesCipher();
        try {
            String refundResponse = cipher.decrypt(result);
            logger.log("getRefundResponse", refundResponse);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefundFailed(String result) {

        AesCipher cipher = new AesCipher();
        try {
            String errorResponse = cipher.decrypt(result);
            logger.log("getRefundResponseFail", errorResponse);
            view.showMessage(errorResponse);
        } catch (Exception e) {

        }

    }

    /**
     * Unlike the other reply methods, this one shows the text as given, without decrypting it.
     */
    @Override
    public void onErrorResponse(String error) {
        view.showMessage(error);
    }

    @Override
    public void onVerifyOtpResponse(String result) {

        AesCipher cipher = new AesCipher();
        try {
            String jsonString = cipher.decrypt(result);
            logger.log("getVerifyOTPResponse", jsonString);
        } catch (Exception e) {

        }
    }
}
