/*
 * Checks the two dates from a DayReportView, sends them as an encrypted JSON request, and turns
 * the encrypted reply into BillPayment rows for the view. requestReport stops at the first missing
 * date, builds the JSON and encrypts it with AesCipher. It sends the request under the action name
 * DayReport with an encrypted session key and shows loading only once the request is sent.
 * onSuccess decrypts the reply and parses it with Gson. onFailure decrypts the error body and
 * shows it, falling back to Messages.errorMessage when decryption throws.
 */
package com.lanbefen.report.dayreport;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.BillPayment;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DayReportPresenter implements DayReportPresenterContract {
    DayReportView view;
    DebugLogger debugLogger=new DebugLogger();

    public DayReportPresenter(DayReportView view) {
        this.view = view;
    }

    public void requestReport() {
        // The from date is checked first, and the method returns after one error, so each tap
        // gives at most one message and one focus change.
        if (view.getFromDate().equals("") || view.getFromDate().isEmpty()) {
            view.showFromDateError();
            return;
        }
        if (view.getToDate().equals("") || view.getToDate().isEmpty()) {
            view.showToDateError();
            return;
        }
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();
        String encryptedString = "";
        JSONObject dayReportObject = new JSONObject();
        try {
            // The date text goes exactly as it appears in the field, so the request carries either
            // the dd/MM/yyyy start value or the picker's "d /M /yyyy" form.
            dayReportObject.put("Date", view.getFromDate());
            dayReportObject.put("ToDate",view.getToDate());
            String jsonString = dayReportObject.toString();
            debugLogger.log("Report Request",jsonString);
             // If building the JSON or encrypting throws, the error is printed and encryptedString
             // stays empty.
             encryptedString = cipher.encrypt(jsonString);
            debugLogger.log("encrypted String",encryptedString);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no encrypted text, nothing is sent and loading is not shown for that tap.
        if (!encryptedString.equals("")) {
            ApiRequestRouter router = new ApiRequestRouter();
            router.dayReportHandler = this;
            router.sendRequest(encryptedString, sessionKey, "DayReport");
            showProgress();
        }

    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    public void showProgress() {
        view.showLoading();
    }

    @Override
    public void hideProgress() {view.hideLoading();}

    @Override
    @SuppressLint("LongLogTag")
    public void onSuccess(String encryptedResponse) {
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();

        String decryptedResponse;
        try {
            decryptedResponse = cipher.decrypt(encryptedResponse);
            // Only the length of the reply is logged, not the decrypted text.
            Log.i("Decrept response in day report", decryptedResponse.length() + " characters");
            ArrayList<BillPayment> recordArrayList = gson.fromJson(decryptedResponse, new TypeToken<ArrayList<BillPayment>>() {
            }.getType());
            if (recordArrayList != null) {
                view.showDayReport(recordArrayList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String encryptedResponse) {
        AesCipher cipher = new AesCipher();
        try {
            String decryptedResponse = cipher.decrypt(encryptedResponse);
            Log.i("Decrept response", decryptedResponse);
            showError(decryptedResponse);
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

}
