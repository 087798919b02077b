package com.lanbefen.report.lasttransaction;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

/**
 * Sends the last-transaction request and turns the encrypted reply into a TransactionReport list
 * for the view.
 */
public class LastTransactionPresenterImpl implements LastTransactionPresenter {

    LastTransactionView view;

    public LastTransactionPresenterImpl(LastTransactionView view) {
        this.view = view;
    }

    @Override
    public void loadTransactions() {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.lastTransactionHandler = this;
        // The request body is empty, so only the session key identifies the caller. The reply
        // comes back through onSuccess or onFailure on this object, which is registered as
        // the handler just above.
        apiRequestRouter.sendRequest("", sessionKey, "LastTransaction");

        onRequestComplete();
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    @Override
    public void hideProgress() {

    }

    /**
     * The reply is decrypted, then parsed as a JSON array. If the body parses to null, the view is
     * not updated; if either step throws, the error text is shown.
     */
    @Override
    public void onSuccess(String response) {
        AesCipher aesCipher = new AesCipher();
        Gson gson = new Gson();
        String decrypted;
        try {
            decrypted = aesCipher.decrypt(response);
            Log.i("Last 10 Report", decrypted);
            ArrayList<TransactionReport> yourList = (ArrayList<TransactionReport>) gson.fromJson(decrypted, new TypeToken<ArrayList<TransactionReport>>() {
            }.getType());
            if (yourList != null) {
                view.showTransactions(yourList);
            }
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    public void onRequestComplete() {

    }

    /**
     * The failure body is decrypted, but its text is not shown or used.
     */
    @Override
    public void onFailure(String response) {
        AesCipher aesCipher = new AesCipher();
        try {
            aesCipher.decrypt(response);
        } catch (Exception e) {
        }
    }
}
