/*
 * Fetches available balances: loadBalance sends an empty-body CheckAvailableBalance request
 * through ApiRequestRouter, with a freshly built encrypted session key, after registering itself
 * as the router's availableBalanceHandler. An encrypted body passed to onSuccess goes to
 * handleResponse. That method decrypts it, parses a JSON array of BalanceResponse with Gson and
 * hands the list to the listener given at construction.
 */
package com.lanbefen.balance;

import android.util.Log;

import com.google.gson.Gson;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.BalanceResponse;

import java.util.ArrayList;

public class BalanceResponseHandler implements BalancePresenter {
    BalanceListener listener;
    public BalanceResponseHandler(BalanceListener responseListener){
        listener = responseListener;
    }
    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(String encryptedBody) {
        handleResponse(encryptedBody);
    }

    @Override
    public void onFailure(String encryptedResponse) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void loadBalance() {
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String sessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        // Assigned before sendRequest, so the router already holds this handler when the call is
        // made.
        apiRequestRouter.availableBalanceHandler = this;
        apiRequestRouter.sendRequest("", sessionKey, "CheckAvailableBalance");
    }

    @Override
    public void handleResponse(String encryptedMessage) {
        AesCipher aesCipher = new AesCipher();
        Gson gson = new Gson();
        String decryptedString = "";
        try {
            decryptedString = aesCipher.decrypt(encryptedMessage);
            Log.i("body", decryptedString);
            ArrayList<BalanceResponse> balanceResponse = gson.fromJson(decryptedString,
                    new com.google.gson.reflect.TypeToken<ArrayList<BalanceResponse>>() { }.getType());
            if (balanceResponse != null) {
                listener.onBalancesLoaded(balanceResponse);
            }
        } catch (Exception ex) {
            // Decrypt or parse failures are only logged, with whatever text was decrypted so far,
            // and the listener is not called.
            Log.i("Error", decryptedString);
        }
    }
}
