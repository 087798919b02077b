/*
 * Fetches the commission structure for a CommissionStructureView. loadCommissionStructure sends a
 * request with an encrypted session key and then shows loading. onSuccess decrypts the reply,
 * parses it with Gson into CommissionItem objects and hands the list to the view.
 */
package com.lanbefen.report.commissionStructure;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

public class CommissionStructurePresenter implements CommissionPresenterContract{
    CommissionStructureView view;

    public CommissionStructurePresenter(CommissionStructureView view) {
        this.view = view;
    }

    private void showProgress(){
        view.showLoading();
    }

    @Override
    public void loadCommissionStructure() {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        ApiRequestRouter router=new ApiRequestRouter();
        // The handler is set before sendRequest, so the router already holds this presenter when
        // the request goes out. The payload is empty; the request carries only the session key and
        // the action name.
        router.commissionHandler=this;
        router.sendRequest("", sessionKey,"CommmissionStructure");
        showProgress();

    }

    @Override
    public void onSuccess(String response) {
        AesCipher cipher=new AesCipher();
        Gson gson=new Gson();
        try {
            String decrypted=cipher.decrypt(response);
            Log.i("Commission Structure",decrypted);
            ArrayList<CommissionItem> commissionList = gson.fromJson(decrypted, new TypeToken<ArrayList<CommissionItem>>() {
            }.getType());
            // A null list, as Gson returns for an empty body, leaves the view untouched. A decrypt
            // or parse exception shows the error text.
            if (commissionList!=null){
                view.showCommissionList(commissionList);
            }
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    @Override
    public void hideProgress() {
        // Loading is hidden only through this method; neither onSuccess nor showError hides it.
        view.hideLoading();
    }

    @Override
    public void onFailure(String response) {

    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }
}
