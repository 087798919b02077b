/*
 * Drives the mobile-number change. submit runs validateInputs and, if every check passes, asks the
 * view for a confirmation. changeMobileNumber then sends the new number as encrypted JSON, with a
 * fresh encrypted session key, through ApiRequestRouter after registering itself as
 * mobileChangeHandler. Encrypted replies passed to onSuccess or onFailure are decrypted with
 * AesCipher and shown through the view.
 */
package com.lanbefen.changeMobileNumber;

import android.util.Log;

import com.google.gson.Gson;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobileNumberPresenter implements
		ChangeMobileNumberPresenterContract {

	ChangeMobileNumberView view;
	DebugLogger logger = new DebugLogger();
    public ChangeMobileNumberPresenter(ChangeMobileNumberView view){
		this.view=view;
	}
	@Override
	public void submit() {

		if (validateInputs()) {
			view.showConfirmDialog();
		}

	}

	@Override
	public void showError(String errorMessage) {
		view.showError(errorMessage);

	}

	/**
	 * Checks run in order and stop at the first failure, so only one message is shown. Example: a
	 * new number "98765" of 5 characters fails the length check, showNewMobileError runs and false
	 * is returned, so no dialog appears.
	 */
	public boolean validateInputs() {
		if (view.getOldMobile().isEmpty()) {
            logger.log("old no",view.getOldMobile());
			view.showOldMobileError();
			return false;
		} else if (view.getNewMobile().isEmpty() || view.getNewMobile().length()<10) {
			view.showNewMobileError();
			return false;
		} else if (view.getConfirmMobile().isEmpty() || view.getConfirmMobile().length()<10) {
			view.showConfirmMobileError();
			return false;
		}  else if (!view.getConfirmMobile().equals(view.getNewMobile())) {
			view.showError("New and confirm mobile number should be same");
			return false;
		} else
			return true;
	}

	@Override
	public void changeMobileNumber() {

		EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
		String sessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
		AesCipher aesCipher = new AesCipher();
		JSONObject newMobileJSON = new JSONObject();
		try {
			// The body is {"MobileNo": new number}, and the whole string is encrypted before
			// sending.
			newMobileJSON.put("MobileNo", view.getNewMobile());
			String encryptedBody = aesCipher.encrypt(newMobileJSON.toString());
            logger.log("encrypted String",encryptedBody);
			ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
			// Assigned before sendRequest, so the router already holds this presenter when the
			// call is made.
			apiRequestRouter.mobileChangeHandler = this;
			apiRequestRouter.sendRequest(encryptedBody, sessionKey, "ChangeMobileNo");
			// Progress is shown only after the send call returns. Any exception above is
			// printed and shown as the error text.
			showProgress();

		} catch (JSONException e) {
			e.printStackTrace();
			view.showError(Messages.errorMessage);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.errorMessage);
		}
	}

	@Override
	public void onFailure(String encrypted) {
		AesCipher  aesCipher = new AesCipher();
		String body = "";
		try{
		// If decryption fails, the error text is shown instead.
		body =	aesCipher.decrypt(encrypted);
		view.showError(body);
        logger.log("ChangePasswordFailureResponse", body.toString());
		}catch(Exception ex){
			view.showError(Messages.errorMessage);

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
	public void onSuccess(String encryptedMessage) {
		AesCipher aesCipher = new AesCipher();
		new Gson();
		String decryptedString = "";
		try {
			// If decrypt throws, decryptedString still holds its initial value, and that is what
			// showError receives.
			decryptedString = aesCipher.decrypt(encryptedMessage);
            Log.i("body", decryptedString);
			view.showSuccess(decryptedString);
		} catch (Exception ex) {
			view.showError(decryptedString);
		}
	}
}
