/*
 * Validates the activation form through ActivationView, builds and encrypts the account request,
 * and decrypts the reply for the view. onSubmit only opens the confirm dialog. The view's confirm
 * handler then calls activate, which sends through ApiRequestRouter with this presenter registered
 * as its activationHandler. onActivationResponse decrypts the reply and passes it to showResult.
 */
package com.lanbefen.activation;

import android.util.Log;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationPresenterImpl implements ActivationPresenter {
    ActivationView view;
    DebugLogger logger = new DebugLogger();

    public ActivationPresenterImpl(ActivationView view) {
        this.view = view;
    }

    @Override
    public void onSubmit() {

        // Only a valid form reaches the confirm dialog; nothing is sent here.
        if (validateInput()) {
            view.showConfirmDialog();
        }

    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    @Override
    public void activate(String name, String mobile, String address, String pId, String services, String userName) {
        EncryptedKeyBuilder builder = new EncryptedKeyBuilder();

        // Built fresh for each request and sent alongside the encrypted body.
        String rawSessionKey = builder.buildEncryptedSessionKey();


        AesCipher aesCipher = new AesCipher();

        JSONObject activationData = new JSONObject();

        try {
            // Empty strings and fixed values fill the fields the form does not collect. UserTypeID
            // comes from the view's session-based choice.
            activationData.put("Name", name);
            activationData.put("ShopeName", "");
            activationData.put("MobileNo", mobile);
            activationData.put("Address", address);
            activationData.put("EmailId", "");
            activationData.put("PanNo", "");
            activationData.put("Adhar", "");
            activationData.put("Gst", "0000");
            activationData.put("ParentID", pId);
            activationData.put("Services", services);
            activationData.put("UserName", userName);
            activationData.put("DateOfBirth", "");
            activationData.put("RechargePin", "1234");
            activationData.put("UserTypeID", view.getUserTypeId());

            String jsonData = activationData.toString();

            Log.i("Services:", jsonData);

            String rawMessage = aesCipher.encrypt(jsonData);



            // When the ciphertext is empty, nothing is sent and no progress is shown.
            if (!rawMessage.equals("")) {

                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();

                // Registers this presenter so the router can hand the reply back. It is set before
                // sendRequest so the handler is in place when the reply arrives.
                apiRequestRouter.activationHandler = this;

                apiRequestRouter.sendRequest(rawMessage, rawSessionKey, "UserActivation");

                // Called after sendRequest returns, so the view's loading dialog appears once the
                // request is under way.
                showProgress();
            }

        } catch (JSONException jx) {
            // JSON or encryption failures are only printed: nothing is sent and the view gets no
            // message.
            jx.printStackTrace();
        } catch (Exception x) {
            x.printStackTrace();
        }


    }

    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivationResponse(String bodyText) {

        AesCipher aesCipher = new AesCipher();

        logger.log("bodyText : ", bodyText);

        try {

            String deMessage = aesCipher.decrypt(bodyText);

            logger.log("Decrypted body", deMessage);

            // The view gets the decrypted text, or the error text when decryption fails.
            view.showResult(deMessage);

        } catch (Exception x) {
            x.printStackTrace();
            // Any failure in the try, whether during decryption or inside showResult, sends the
            // generic error text through showError to the view's message helper.
            showError(Messages.errorMessage);

        }
    }

    /**
     * Checks name, then address, then mobile, and stops at the first failure, so only one field
     * shows an error per submit. The mobile must be exactly 10 characters: "98765" fails and calls
     * showMobileError, while "9876543210" passes. The view's getters already trim, so spaces
     * around a number do not count toward the length.
     */
    public boolean validateInput() {

        if (view.getName().trim().isEmpty() || view.getName().trim().length() <= 0) {
            view.showNameError();
            return false;
        }

        if (view.getAddress().trim().isEmpty() || view.getAddress().trim().length() <= 0) {
            view.showAddressError();

            return false;
        }

        if (view.getMobile().trim().isEmpty() || view.getMobile().trim().length() <= 0) {
            view.showMobileError();
            return false;
        }

        if (view.getMobile().length() != 10) {
            view.showMobileError();
            return false;
        }

        return true;

    }
}
