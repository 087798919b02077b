/*
 * Connects the sender-details view to the network requesters. For each outgoing call, it builds a
 * JSON object, encrypts it with AesCipher, pairs it with a fresh session key from
 * EncryptedKeyBuilder, and hands both to SenderDetailsRequester or TransferResponseHandler with
 * itself as the listener. The listener methods decrypt the returned body and drive the view: the
 * sender lookup picks the list, the add-beneficiary screen or the add-sender screen, while the
 * verify-flag and OTP results report success or an error. Apart from the view and the logger, it
 * keeps no state between calls.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

import android.util.Log;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.api.OtpListener;
import com.lanbefen.model.api.SenderDetailsRequester;
import com.lanbefen.model.api.TransferResponseHandler;
import com.lanbefen.model.api.VerifyListener;
import com.lanbefen.moneyTransfer.dto.MessageResponse;
import com.lanbefen.moneyTransfer.dto.BeneficiaryDetails;
import com.lanbefen.userContent.Messages;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderDetailsPresenterImpl implements OtpListener, VerifyListener,SenderDetailsPresenter,SenderDetailsCallback {

    SenderDetailsView view;
    DebugLogger logger;

    public SenderDetailsPresenterImpl(SenderDetailsView view) {
        this.view = view;
        logger = new DebugLogger();
    }

    @Override
    public void validateSenderNumber() {
        // Needs at least 10 trimmed characters: "98765" calls showSenderNumberError, and
        // "9876543210" calls onSenderNumberValid.
        if(view.getSenderNumber().isEmpty() || view.getSenderNumber().length() < 10)
            view.showSenderNumberError();
        else
            view.onSenderNumberValid();
    }

    /**
     * Any body that decrypts counts as verified, whatever its content; if decryption throws, the
     * view is not told and the loader is not hidden.
     */
    @Override
    public void onAccept(String encryptedVerifyAccount) {
        AesCipher mAesCipher = new AesCipher();

        try {
            String updateVerifyFlagResponse = mAesCipher.decrypt(encryptedVerifyAccount);
            logger.log("updateVerifyFlagResponse", updateVerifyFlagResponse);
            view.onAccountVerified();

        } catch (Exception e) {}
    }

    @Override
    public void updateVerifyFlag(String encryptedKey, String key) {
        TransferResponseHandler mTransferResponseHandler = new TransferResponseHandler();
        mTransferResponseHandler.statusView = this;
        mTransferResponseHandler.updateVerifyFlag(encryptedKey, key);
    }

    /**
     * Sends MobileNo, Otp, Actiontype, SenderID and BeneficiaryID, encrypted, through the
     * handler's verifyOtp with this presenter as beneficiaryView. The view passes
     * "DELETEBENEFICIARY" as Actiontype.
     */
    @Override
    public void deleteBeneficiary(String senderNo, String Otp, String senderId, String beneficiaryid,String actionType) {

        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encrptedKey = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher aesCipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("MobileNo", senderNo);
            jsonObject.put("Otp", Otp);
            jsonObject.put("Actiontype", actionType);
            jsonObject.put("SenderID", senderId);
            jsonObject.put("BeneficiaryID", beneficiaryid);

            String encriptString = jsonObject.toString();
            logger.log("request", encriptString);
            String encryptedTransferRequest = aesCipher.encrypt(encriptString);
            Log.i("encrypted String", encryptedTransferRequest);

            // If encryption yields an empty string, no request is sent and the view is not told.
            if (!encryptedTransferRequest.equals("")) {

                TransferResponseHandler mTransferResponseHandler = new TransferResponseHandler();
                mTransferResponseHandler.beneficiaryView = this;
                mTransferResponseHandler.verifyOtp(encryptedTransferRequest, encrptedKey);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"MobileNo": number} with a new session key on every call; the view shows the loader
     * after calling this.
     */
    @Override
    public void fetchSenderDetails() {

        EncryptedKeyBuilder mEncryptedKeyBuilder = new EncryptedKeyBuilder();
        String encrptedKey = mEncryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher mAesCipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("MobileNo", view.getSenderNumber());
            String encriptString = jsonObject.toString();
            logger.log("request", encriptString);
            String encryptedTransferRequest = mAesCipher.encrypt(encriptString);
            logger.log("encrypted String", encryptedTransferRequest);

            if (!encryptedTransferRequest.equals("")) {

                SenderDetailsRequester requester = new SenderDetailsRequester();
                requester.senderDetailsListener = this;
                requester.requestSenderDetails(encryptedTransferRequest, encrptedKey);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReject(String encryptedVerifyAccountFail) {

        AesCipher mAesCipher = new AesCipher();

        try {
            String updateVerifyFailResponse = mAesCipher.decrypt(encryptedVerifyAccountFail);
            logger.log("updateVerifyFailResponse", updateVerifyFailResponse);
            view.showError(updateVerifyFailResponse);
        } catch (Exception e) {}
    }

    @Override
    public void onEmpty(String message)
    {
        view.showError(message);
    }

    @Override
    public void onSenderDetailsResponse(String encryptedSenderDetails) {

        AesCipher mAesCipher = new AesCipher();

        try {

            String senderDetailsResponse = mAesCipher.decrypt(encryptedSenderDetails);
            logger.log("senderDetailsResponse", senderDetailsResponse);

            // A plain substring test on the decrypted text: any response containing "No Sender
            // Found" opens the add-sender screen without parsing.
            if (!senderDetailsResponse.contains("No Sender Found")) {

                ArrayList<BeneficiaryDetails> beneficiariesDetails = (ArrayList<BeneficiaryDetails>) new com.google.gson.Gson().fromJson(senderDetailsResponse, new com.google.gson.reflect.TypeToken<ArrayList<BeneficiaryDetails>>() {}.getType());
                String beneficiaryId = "";

                // Keeps only the last entry's id: for ids [5, 0] it ends as "0" and opens the
                // add-beneficiary screen, for [0, 5] it ends as "5" and shows the list, and for an
                // empty list it stays "", so the empty list is shown.
                for (BeneficiaryDetails beneficiary : beneficiariesDetails) {
                    beneficiaryId = String.valueOf(beneficiary.getBeneficiaryId());
                }

                if (beneficiaryId.equals("0")) {
                    view.openAddBeneficiary();
                    return;
                }

                view.showBeneficiaries(beneficiariesDetails);

            } else {
                view.openAddSenderBeneficiary();
            }

        } catch (Exception e) {
            // A decrypt failure, bad JSON or a null parse result all end here with the generic
            // error.
            view.showError(Messages.errorMessage);
        }
    }

    /**
     * The decrypted failure is only logged; the view is not told, so the loader it showed stays
     * up.
     */
    @Override
    public void onSenderDetailsFailure(String encryptedSenderDetailsFail) {

        AesCipher mAesCipher = new AesCipher();

        try {
            String senderDetailsFailResponse = mAesCipher.decrypt(encryptedSenderDetailsFail);
            logger.log("senderDetailsFailResponse", senderDetailsFailResponse);

        } catch (Exception e) {}
    }

    @Override
    public void onErrorAlert(String message)
    {
        logger.log("errorAlert", message);
        // The error text is logged, then shown by the view, which also hides the loader.
        view.showError(message);
    }

    @Override
    public void onOtpVerified(String encryptedVerifyResponse)
    {
        AesCipher mAesCipher = new AesCipher();

        try
        {
            String getVerifyOTPResponse = mAesCipher.decrypt(encryptedVerifyResponse);
            logger.log("getVerifyOTPResponse", getVerifyOTPResponse);

            MessageResponse messageResponse = (MessageResponse) new com.google.gson.Gson().fromJson(getVerifyOTPResponse, new com.google.gson.reflect.TypeToken<MessageResponse>() {}.getType());

            // Any message other than exactly "Not Verified" counts as a successful deletion and
            // refreshes the list; "Not Verified" is shown as an error through onEmpty.
            if (!messageResponse.getMessage().equals("Not Verified"))
                view.onBeneficiaryDeleted();
            else
                onEmpty("Not Verified");

        } catch (Exception e) {
            view.showError(Messages.errorMessage);
        }

    }

    /**
     * The decrypted failure text is shown to the user as is; if decryption throws, nothing is
     * shown.
     */
    @Override
    public void onOtpFailed(String encryptedVerifyResponseFail)
    {
        AesCipher mAesCipher = new AesCipher();

        try {
            String getVerifyOTPFailResponse = mAesCipher.decrypt(encryptedVerifyResponseFail);
            logger.log("getVerifyOTPFailResponse", getVerifyOTPFailResponse);
            onEmpty(getVerifyOTPFailResponse);
        } catch (Exception e) {}
    }
}
