/*
 * Validates the form through the view, then builds JSON requests for OTP, IFSC lookup and
 * registration. Each request is encrypted with AesCipher and sent, with a fresh encrypted session
 * key, through a TransferRequester or TransferResponseHandler. Before sending, the presenter sets
 * itself as that object's listener, so the encrypted replies return on its TransferListener,
 * BeneficiaryListener and OtpListener callbacks. There they are decrypted, parsed with Gson or
 * org.json, and turned into view calls. The flow runs: validate, proceedWithRequest, registration,
 * onSuccess, OTP dialog, submitOtp, onOtpVerified, success dialog.
 */
package com.lanbefen.moneyTransfer.addBeneficiary;

import android.util.Log;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model2.Bank;
import com.lanbefen.model.api.BeneficiaryListener;
import com.lanbefen.model.api.OtpListener;
import com.lanbefen.model.api.TransferListener;
import com.lanbefen.model.api.TransferRequester;
import com.lanbefen.model.api.TransferResponseHandler;
import com.lanbefen.moneyTransfer.dto.MessageResponse;
import com.lanbefen.moneyTransfer.dto.TransferStatusResponse;
import com.lanbefen.userContent.Messages;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryPresenterImpl implements TransferListener, BeneficiaryListener, OtpListener, AddBeneficiaryPresenter {


    /**
     * The activity; every result and error goes back through it.
     */
    AddBeneficiaryView view;
    com.lanbefen.logging.DebugLogger logger = new com.lanbefen.logging.DebugLogger();

    public AddBeneficiaryPresenterImpl(AddBeneficiaryView view) {
        this.view = view;
    }
    @Override
    public void resendOtp(String mobileNo, String beneficiaryID, String actionType) {

    }

    @Override
    public void submitOtp(String mobileNo, String otp, String senderId, String beneficiaryId, String actionType) {
        // A new session key and cipher are made per request; the key travels beside the encrypted
        // payload.
        String encryptedKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher encryption = new AesCipher();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("MobileNo", mobileNo);
            jsonRequest.put("Otp", otp);
            jsonRequest.put("Actiontype", actionType);
            jsonRequest.put("SenderID", senderId);
            jsonRequest.put("BeneficiaryID", beneficiaryId);
            String result = jsonRequest.toString();
            logger.log("request", result);
            String encryptedString = encryption.encrypt(result);
            Log.i("encrypted String", encryptedString);
            // An empty encrypted string means nothing is sent and the view gets no callback.
            if (!encryptedString.equals("")) {
                TransferResponseHandler requester = new TransferResponseHandler();
                // Set as beneficiaryView, so the reply arrives on onOtpVerified or onOtpFailed.
                requester.beneficiaryView = AddBeneficiaryPresenterImpl.this;
                requester.verifyOtp(encryptedString, encryptedKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmpty(String message) {
        view.showError(message);
    }


    @Override
    public void onOtpVerified(String responseMessage) {
        AesCipher encryption = new AesCipher();
        try {
            String response = encryption.decrypt(responseMessage);
            logger.log("getVerifyOTPResponse", response);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type listType = new com.google.gson.reflect.TypeToken<MessageResponse>() {
            }.getType();
            MessageResponse data = gson.fromJson(response, listType);
            String message = data.getMessage();
            // Only the exact text "Verified" counts. Any other message shows OTP_NOT_VERIFIED, and
            // a decrypt or parse failure, or a missing message, shows the generic error.
            if (message.equals("Verified")) {
                view.showSuccessDialog();
            } else {
                onEmpty(Messages.OTP_NOT_VERIFIED);
            }
        } catch (Exception e) {
            view.showError(Messages.errorMessage);
        }

    }

    @Override
    public void onOtpFailed(String Response_message) {
        // The decrypted text is shown to the user as is.
        AesCipher encryption = new AesCipher();
        try {
            String response = encryption.decrypt(Response_message);
            logger.log("getVerifyOTPFailResponse", response);
            view.showError(response);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBankDetailsLoaded(String responseData) {
        AesCipher encryption = new AesCipher();
        try {
            String response = encryption.decrypt(responseData);
            logger.log("getBanksDetails", response);
            JSONObject jObject = new JSONObject(response);
            // Both keys must be present or getString throws and nothing is shown.
            // BankBranchDetails is taken as text and parsed by Gson as a list, but only when
            // Response is "SUCCESS".
            String bankDetails = jObject.getString("BankBranchDetails");
            String status = jObject.getString("Response");
            if (status.equals("SUCCESS")) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Type listType = new com.google.gson.reflect.TypeToken<ArrayList<com.lanbefen.moneyTransfer.dto.BankDetails>>() {
                }.getType();
                ArrayList<com.lanbefen.moneyTransfer.dto.BankDetails> details = gson.fromJson(bankDetails, listType);
                view.showBankDetails(details);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBanksLoaded(String responseData) {
        AesCipher encryption = new AesCipher();
        try {
            String response = encryption.decrypt(responseData);
            logger.log("getBanksNames", response);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<Bank>>() {
            }.getType();
            // The decrypted reply is expected to be a JSON array of banks for the autocomplete.
            ArrayList<Bank> details = gson.fromJson(response, listType);
            view.showBankList(details);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBankDetailsFailure(String responseData) {
        AesCipher encryption = new AesCipher();
        try {
            String response = encryption.decrypt(responseData);
            logger.log("getBanksDetailsFail", response);
            // Routed through onEmpty, so the decrypted failure text is shown and the loader
            // hidden.
            onEmpty(response);
        } catch (Exception e) {
        }
    }


    @Override
    public void onSuccess(String response) {
        AesCipher encryption = new AesCipher();
        try {
            String decrtptedString = encryption.decrypt(response);
            logger.log("addSenderBenifResponse", decrtptedString);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type listType = new com.google.gson.reflect.TypeToken<TransferStatusResponse>() {
            }.getType();
            TransferStatusResponse transferStatus = gson.fromJson(decrtptedString, listType);
            if (transferStatus.getMessage().equals("SUCCESS")) {
                view.onSenderRegistered(transferStatus);
            } else {
                view.showError(Messages.REGISTRATION_FAILED);
            }
        } catch (Exception e) {
            view.showError(Messages.REGISTRATION_FAILED);
        }
    }

    @Override
    public void onError(String response) {
        // The decrypted error body is shown to the user directly.
        AesCipher encryption = new AesCipher();
        try {
            String decrtptedString = encryption.decrypt(response);
            logger.log("addSenderBenifFailResponse", decrtptedString);
            view.showError(decrtptedString);
        } catch (Exception e) {
        }
    }

    @Override
    public void addSenderBeneficiary() {
        // Checks run in order (sender name, beneficiary name, account number) and stop at the
        // first failure, so only one field error shows at a time.
        if (isSenderNameValid()) {
            if (isBeneficiaryInputValid()) {
                view.proceedWithRequest();
            }
        }
    }

    @Override
    public void addBeneficiary() {
        // Same as addSenderBeneficiary without the sender name check, for the "Benif" type.
        if (isBeneficiaryInputValid()) {

            view.proceedWithRequest();
        }
    }

    public boolean isBeneficiaryInputValid() {
        // Uses the view's getter, so a one-character name reads as empty the first time (see
        // getBeneficiaryName).
        if (view.getBeneficiaryName().isEmpty()) {
            view.showBeneficiaryNameError();
            return false;
        } else if (view.getAccountNumber().isEmpty()) {
            view.showAccountNumberError();
            return false;
        }
        return true;
    }

    private boolean isSenderNameValid() {
        // Any non-empty text passes, including spaces only.
        if (view.getSenderName().length() > 0) {
        } else {
            view.showSenderNameError();
            return false;
        }
        return true;
    }


    @Override
    public void fetchBankDetails() {
        String encryptedKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher encryption = new AesCipher();
        JSONObject jsonRequest = new JSONObject();
        try {
            // The IFSC comes from the view's cached value, set by the IFSC watcher just before
            // this call.
            jsonRequest.put("IFSC", view.getIfscCode());
            String result = jsonRequest.toString();
            logger.log("request", result);
            String encryptedString = encryption.encrypt(result);
            logger.log("encrypted String", encryptedString);
            if (!encryptedString.equals("")) {
                TransferResponseHandler requester = new TransferResponseHandler();
                // Set as mainView, so the reply arrives on onBankDetailsLoaded or
                // onBankDetailsFailure.
                requester.mainView = AddBeneficiaryPresenterImpl.this;
                requester.fetchBankDetailsByIfsc(encryptedString, encryptedKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the sender name as "SenderName" through requestBeneficiaryRegistration. The sender flow
     * uses "Name" and requestSenderRegistration instead. Both fix "IMPS" and "Savings".
     */
    @Override
    public void requestBeneficiaryRegistration() {
        String encryptedKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher encryption = new AesCipher();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("SenderName", view.getSenderName());
            jsonRequest.put("MobileNo", view.getSenderMobileNo());
            jsonRequest.put("BeneficiaryName", view.getBeneficiaryName());
            jsonRequest.put("BeneficiaryType", "IMPS");
            jsonRequest.put("AccountNo", view.getAccountNumber());
            jsonRequest.put("AccountType", "Savings");
            jsonRequest.put("IFSC", view.getIfscCode());
            jsonRequest.put("BankName", view.getBankName());
            String stringRequest = jsonRequest.toString();
            logger.log("request", stringRequest);
            String encryptedString = encryption.encrypt(stringRequest);
            Log.i("encrypted String", encryptedString);
            if (!encryptedString.equals("")) {
                TransferRequester requester = new TransferRequester();
                requester.listener = AddBeneficiaryPresenterImpl.this;
                // The reply arrives on onSuccess or onError.
                requester.requestBeneficiaryRegistration(encryptedString, encryptedKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSenderRegistration() {
        String encryptedKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher encryption = new AesCipher();
        JSONObject jsonRequest = new JSONObject();
        try {
            // The same payload as requestBeneficiaryRegistration apart from the sender name key;
            // the reply also lands on onSuccess or onError.
            jsonRequest.put("Name", view.getSenderName());
            jsonRequest.put("MobileNo", view.getSenderMobileNo());
            jsonRequest.put("BeneficiaryName", view.getBeneficiaryName());
            jsonRequest.put("BeneficiaryType", "IMPS");
            jsonRequest.put("AccountNo", view.getAccountNumber());
            jsonRequest.put("AccountType", "Savings");
            jsonRequest.put("IFSC", view.getIfscCode());
            jsonRequest.put("BankName", view.getBankName());
            String stringRequest = jsonRequest.toString();
            logger.log("request", stringRequest);
            String encryptedString = encryption.encrypt(stringRequest);
            Log.i("encrypted String", encryptedString);
            if (!encryptedString.equals("")) {
                TransferRequester requester = new TransferRequester();
                requester.listener = AddBeneficiaryPresenterImpl.this;
                requester.requestSenderRegistration(encryptedString, encryptedKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBankNames() {
        // Needs only a session key and no payload; the list arrives on onBanksLoaded.
        String encryptedKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        TransferResponseHandler requester = new TransferResponseHandler();
        requester.mainView = AddBeneficiaryPresenterImpl.this;
        requester.fetchBanks(encryptedKey);
    }
}
