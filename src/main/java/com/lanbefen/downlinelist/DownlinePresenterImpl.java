/*
 * Loads the downline list for DownlineListActivity. It sends an encrypted session key through
 * ApiRequestRouter, which reports back through onSuccess or onFailure on this object. Both replies
 * are AES-decrypted. Success is parsed as JSON into UserSummary objects, and failure text is shown
 * as an error.
 */
package com.lanbefen.downlinelist;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.UserSummary;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

public class DownlinePresenterImpl implements DownlinePresenter {

    DownlineView view;

    public DownlinePresenterImpl(DownlineView view) {
        this.view = view;
    }

    @Override
    public void loadDownlines() {
        EncryptedKeyBuilder keyBuilder=new EncryptedKeyBuilder();
        String encryptedSessionKey=keyBuilder.buildEncryptedSessionKey();
        ApiRequestRouter requestRouter = new ApiRequestRouter();
        // The router reports the reply through this object's callbacks.
        requestRouter.downlineListHandler = this;
        requestRouter.sendRequest("",encryptedSessionKey, "DownLineList");
        // Progress is shown after the request is handed to the router.
        showLoading();
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    public void showLoading() {
        view.showProgress();
    }

    /**
     * Decrypts the Base64 reply and parses it as a JSON array of UserSummary. If the parse returns
     * null, for example from an empty decrypted string, no list is shown. Any exception shows the
     * generic error message.
     */
    @Override
    public void onSuccess(String downlines) {
        AesCipher cipher=new AesCipher();
        Gson gson=new Gson();
        try {
        String decryptedDownlinelist=cipher.decrypt(downlines);
            Log.i("Downline list :",decryptedDownlinelist);

            ArrayList<UserSummary> downlineList = gson.fromJson(decryptedDownlinelist,new TypeToken<ArrayList<UserSummary>>() {
            }.getType());
            if (downlineList != null) {
                view.showDownlines(downlineList);
            }
        }catch (Exception e){
            showError(Messages.errorMessage);
        }
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    /**
     * The decrypted failure text itself becomes the error shown. If decryption fails, the generic
     * message is shown instead.
     */
    @Override
    public void onFailure(String encryptedResponse) {
        AesCipher cipher=new AesCipher();
        try{
            String decryptedResponse=cipher.decrypt(encryptedResponse);
            showError(decryptedResponse);
        }catch (Exception e){
            showError(Messages.errorMessage);
        }
    }
}
