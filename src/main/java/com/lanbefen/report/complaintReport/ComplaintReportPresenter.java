/*
 * Fetches the complaint records for a ComplaintReportView. loadComplaints sends a request under
 * the action name ViewComplaint, with an encrypted session key and no payload, then shows loading.
 * onSuccess decrypts the reply and parses it with Gson into RechargeRecord objects for the view.
 * onFailure decrypts the error body and shows it as the message.
 */
package com.lanbefen.report.complaintReport;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.RechargeRecord;

import java.util.ArrayList;

public class ComplaintReportPresenter implements ComplaintPresenterContract {

    ComplaintReportView view;

    public ComplaintReportPresenter(ComplaintReportView view) {
        this.view = view;
    }

    @Override
    public void loadComplaints() {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        ApiRequestRouter router = new ApiRequestRouter();
        // The handler field is set before sendRequest, so the router holds this presenter when the
        // request goes out.
        router.complaintReportHandler = this;
        router.sendRequest("", sessionKey, "ViewComplaint");
        showProgress();

    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    public void showProgress() {
        view.showLoading();
    }

    @Override
    public void onSuccess(String encryptedResponse) {
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();

        try {
            String decryptedResponse = cipher.decrypt(encryptedResponse);
            Log.i("ComplaintReport", decryptedResponse);
            ArrayList<RechargeRecord> recordArrayList = gson.fromJson(decryptedResponse, new TypeToken<ArrayList<RechargeRecord>>() {
            }.getType());
            // Gson yields null for an empty body; in that case showComplaints is not called.
            if (recordArrayList != null) {
                view.showComplaints(recordArrayList);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void hideProgress() {
        view.hideLoading();
    }

    @Override
    public void onFailure(String encryptedResponse) {
        AesCipher cipher = new AesCipher();
        try {
            String decryptedResponse = cipher.decrypt(encryptedResponse);
            // The decrypted failure text is shown unchanged as the message to the user.
            showError(decryptedResponse);
        } catch (Exception e) {

        }

    }
}
