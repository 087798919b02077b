/*
 * Sends the typed number to the server and turns the reply into a list for the view.
 * requestNumbers wraps the number in a JSON object, encrypts it, and sends it under "SearchNumber"
 * with a fresh session key. This object is set as the router's searchMobileHandler, so the reply
 * returns to onSuccess or onFailure. Both decrypt the reply: on success it is parsed into
 * SearchedNumber entries, and on failure the text is shown as an error.
 */
package com.lanbefen.report.searchMobile;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNumberPresenterImpl implements SearchNumberPresenter {

    SearchNumberView view;

    public SearchNumberPresenterImpl(SearchNumberView view) {
        this.view = view;
    }

    @Override
    public void hideProgress() {
        view.hideLoading();
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    public void showLoadingView() {
        view.showLoading();
    }

    /**
     * The reply is decrypted, then parsed as a JSON array. If either step throws or the result is
     * null, nothing is shown. This method does not hide the loading indicator; hideProgress does
     * that.
     */
    @Override
    public void onSuccess(String response) {
        AesCipher aesCipher = new AesCipher();
        Gson gson = new Gson();
        String decrypted;
        try {
            decrypted = aesCipher.decrypt(response);
            Log.i("response", decrypted);
            ArrayList<SearchedNumber> yourList = (ArrayList<SearchedNumber>) gson.fromJson(decrypted, new TypeToken<ArrayList<SearchedNumber>>() {
            }.getType());
            if (yourList != null) {
                view.showNumbers(yourList);
            }
        } catch (Exception e) {
        }
    }


    /**
     * A second guard against an empty number; the activity's four-character check runs before
     * this.
     */
    public void checkAndFetch() {
        if (view.getConsumerNumber().isEmpty()) {
            view.showInvalidNumber();
        } else {
            requestNumbers();
        }
    }

    /**
     * The decrypted failure text is shown as it is; if decryption throws, nothing is shown.
     */
    @Override
    public void onFailure(String response) {
        AesCipher aesCipher = new AesCipher();
        try {
            String decrypted = aesCipher.decrypt(response);
            Log.i("failure response", decrypted);
            showError(decrypted);
        } catch (Exception e) {
        }
    }

    /**
     * Builds, for example, {"ConsumerNo":"98765"} from the input before encrypting it.
     */
    public void requestNumbers() {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();

        AesCipher aesCipher = new AesCipher();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ConsumerNo", view.getConsumerNumber());
            String body = jsonObject.toString();
            Log.i("Report Request", body);
            String encryptedString = aesCipher.encrypt(body);
            Log.i("encrypted String", encryptedString);
            // An empty encrypted string means nothing is sent and the loading indicator is never
            // shown.
            if (!encryptedString.equals("")) {
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                apiRequestRouter.searchMobileHandler = this;
                apiRequestRouter.sendRequest(encryptedString, sessionKey, "SearchNumber");
                // Loading is shown after the send call, and only when a request went out.
                showLoadingView();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
