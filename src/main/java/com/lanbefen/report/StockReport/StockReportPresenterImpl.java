/*
 * Builds the stock report request from the view's dates and status, encrypts it, and hands it to
 * ApiRequestRouter under the name "StockReport", after registering itself as the router's
 * stock-report handler. Replies come back through one of two methods. onSuccess decrypts the reply
 * and parses a StockTransfer list for the view. onFailure decrypts the text and shows it as a
 * message.
 */
package com.lanbefen.report.StockReport;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.StockTransfer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockReportPresenterImpl implements StockReportPresenter {

    /**
     * The only state here; every method reads from or writes to this view.
     */
    StockReportView view;
    public StockReportPresenterImpl(StockReportView view){
        this.view = view;
    }
    @Override
    public void requestReport(){
        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();
        // Each request makes a new session key and a new cipher.
        String encryptedKey = builder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject stockReportJson = new JSONObject();
        try {
            stockReportJson.put("Date",view.getFromDate());
            stockReportJson.put("ToDate",view.getToDate());
            // Date is the start of the range and ToDate is the end. If the status is null, the
            // Status key is left out of the JSON.
            stockReportJson.put("Status",view.getStatus());
            String jsonString = stockReportJson.toString();
            Log.i("Report Request",jsonString);

            String encryptedRequestString = cipher.encrypt(jsonString);
            Log.i("encrypted String",encryptedRequestString);
            // If the encrypted string is empty, nothing is sent and no progress is shown.
            if (!encryptedRequestString.equals("")){
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.stockReportHandler = this;
                requestRouter.sendRequest(encryptedRequestString,encryptedKey,"StockReport");
                // Progress shows only after sendRequest returns without throwing.
                showProgress();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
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
    public void onSuccess(String encryptedResponse) {
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();
        try {
            String msg = cipher.decrypt(encryptedResponse);
            // TypeToken keeps the generic element type, so Gson builds StockTransfer objects
            // instead of maps. A null result, such as from an empty body, leaves the view
            // untouched. Any exception from decryption or parsing is dropped and no message is
            // shown.
            ArrayList<StockTransfer> reportData = gson.fromJson(msg, new TypeToken<ArrayList<StockTransfer>>() {
            }.getType());
            if (reportData != null){
                view.showReport(reportData);
            }
        }catch (Exception e){
        }
    }

    public void showProgress(){
        view.showProgress();
    }


    @Override
    public void onFailure(String encryptedData) {
        AesCipher cipher = new AesCipher();
        try {
            // The failure body is encrypted as well; its decrypted text is shown as it is.
            String decryptedData = cipher.decrypt(encryptedData);
            showError(decryptedData);
        } catch (Exception e) {
        }
    }
}
