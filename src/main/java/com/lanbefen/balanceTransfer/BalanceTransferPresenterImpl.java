/*
 * Presenter for the balance transfer screen. It validates view input, checks the amount against
 * the loaded balances, builds JSON requests, encrypts them with AesCipher and sends them through
 * ApiRequestRouter along with an encrypted session key. Each request sets this object as the
 * router's balanceTransferHandler, whose response methods decrypt the reply and pass it to the
 * view. All inputs are pulled from the view when needed. The expected order is confirmTransfer
 * (validate, check, show dialog) and then submitTransfer once the user agrees in the dialog.
 */
package com.lanbefen.balanceTransfer;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.UserInfo;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceTransferPresenterImpl implements BalanceTransferPresenter {
    BalanceTransferView view;
    DebugLogger logger = new DebugLogger();
    /**
     * Parsed values from the last confirm check. They are reassigned on each check and only read
     * within that same method.
     */
    Double amount = null, openingBalance = null, utilityBalance = null;
    public BalanceTransferPresenterImpl(BalanceTransferView view) {
        this.view = view;
    }


    @Override
    public void submitTransfer() {
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
        String balanceType = view.getBalanceType();
        AesCipher cipher = new AesCipher();
        JSONObject jsonobj = new JSONObject();
        // Spinner labels are mapped case-insensitively: "Recharge Stock" becomes Recharge and
        // "Utility Stock" becomes DMT. Any other label is sent unchanged.
        if(balanceType.toLowerCase().equals("Recharge Stock".toLowerCase()))
        {
            balanceType = "Recharge";
        }
        if(balanceType.toLowerCase().equals("Utility Stock".toLowerCase()))
        {
            balanceType = "DMT";
        }
        try {
            jsonobj.put("SenderID", view.getSenderId());
            jsonobj.put("ReceiverID", view.getReceiverId());
            jsonobj.put("Amount", view.getAmount());
            jsonobj.put("Type", view.getTransferType());
            jsonobj.put("BalanceType", balanceType);
            // Always the recharge balance, even when the balance type is utility.
            jsonobj.put("SenderOpeningBalance", view.getOpeningBalance());
            jsonobj.put("RechargePin","1234");
            jsonobj.put("RequestID", "0");

            String data = (jsonobj).toString();
            logger.log("Bal transfer request", data);
            String encyptedString = cipher.encrypt(data);
            logger.log("encrypted String", encyptedString);
            // Nothing is sent, and no loader is shown, if encryption yields an empty string.
            if (!encyptedString.equals("")) {
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                apiRequestRouter.balanceTransferHandler = this;
                apiRequestRouter.sendRequest(encyptedString, encSessionKey, "BalanceTransfer");
                showProgress();
            }
        } catch (
                JSONException e
                )

        {
            // Errors while building or encrypting the request are only printed. The view gets no
            // message.
            e.printStackTrace();
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String response) {

        view.showError(response);
    }

    @Override
    public void reverseTransfer() {
        if(!view.getReceiverId().equals("") && !view.getReceiverId().isEmpty()) {
            EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
            String encSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
            String balanceType = view.getBalanceType();
            if(balanceType.toLowerCase().equals("Recharge Stock".toLowerCase()))
            {
                balanceType = "Recharge";
            }
            if(balanceType.toLowerCase().equals("Utility Stock".toLowerCase()))
            {
                balanceType = "DMT";
            }
            AesCipher cipher = new AesCipher();
            JSONObject jsonobj = new JSONObject();

            try {
                jsonobj.put("SenderID", view.getSenderId());
                jsonobj.put("ReceiverID", view.getReceiverId());
                jsonobj.put("Amount", view.getAmount());
                jsonobj.put("Type", view.getTransferType());
                jsonobj.put("BalanceType", balanceType);
                jsonobj.put("SenderOpeningBalance", view.getOpeningBalance());
                jsonobj.put("RechargePin", "1234");
                jsonobj.put("ParentID", view.getParentId());
                jsonobj.put("RequestID","0");

                String data = (jsonobj).toString();
                logger.log("Bal transfer request", data);
                String encyptedString = cipher.encrypt(data);
                logger.log("encrypted String", encyptedString);
                if (!encyptedString.equals("")) {
                    ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                    apiRequestRouter.balanceTransferHandler = this;
                    apiRequestRouter.sendRequest(encyptedString, encSessionKey, "BalanceReverse");
                    showProgress();
                }
            } catch (
                    JSONException e
                    )

            {
                e.printStackTrace();
            } catch (
                    Exception e
                    )

            {
                e.printStackTrace();
            }
        }
        else
            view.showMemberError();
    }
    @Override
    public void onTransferSuccess(String response) {
        hideProgress();
        AesCipher cipher = new AesCipher();

        try {
            String body = "";

            if (response.equalsIgnoreCase("Unknown Error") || response.contains("Data not available") ) {
                body = "Please select member from downline.";
            } else {
                body = cipher.decrypt(response);

                Log.i("body", body);
            }

            showError(body);

        }  catch (Exception e) {
            // If decryption throws, the loader is already hidden but no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void loadDownline() {
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.balanceTransferHandler = this;
        apiRequestRouter.sendRequest("", encSessionKey, "DownLineForDropDown");

    }

    @Override
    public void onFailure(String response) {
        hideProgress();
        AesCipher cipher = new AesCipher();

        try {

            String body = "";
            if (response.equalsIgnoreCase("Unknown Error")) {
                body = "Please select member from downline.";
            } else {
                body = cipher.decrypt(response);
                Log.i("body", body);
            }

            showFailureMessage(body);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchUserDetails() {
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String encSessionKey = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();
        JSONObject jsonobj = new JSONObject();

        try {
            jsonobj.put("MobileNumber", view.getMobileNumber());

            String data = (jsonobj).toString();
            String encyptedString = cipher.encrypt(data);
            logger.log("encrypted String", encyptedString);
            if (!encyptedString.equals("")) {
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                apiRequestRouter.balanceTransferHandler = this;
                apiRequestRouter.sendRequest(encyptedString, encSessionKey, "ViewUser");
                showProgress();
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }
    }
    @Override
    public void onDownlineLoaded(String response) {
        AesCipher cipher = new AesCipher();
        Gson gson = new Gson();

        try{
            String json = cipher.decrypt(response);
            Log.i("Downline :", json);


            ArrayList<UserInfo> downlines = gson.fromJson(json, new TypeToken<ArrayList<UserInfo>>(){}.getType() );
            if(downlines!=null)
            {
                view.showMemberSuggestions(downlines);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }
    public void showFailureMessage(String errorMessage) {
        view.showFailure(errorMessage);
    }

    @Override
    public void confirmTransfer() {

        if(validateTransferInput())
        {
            amount = Double.parseDouble(view.getAmount());
            openingBalance = Double.parseDouble(view.getOpeningBalance());
            utilityBalance = Double.parseDouble(view.getUtilityBalance());
            if(view.getSelectedTypePosition()==1 && amount > openingBalance) {
                showError(view.getInsufficientBalanceMessage());
            }

            else if(view.getSelectedTypePosition()==2 && amount > utilityBalance){
                showError(view.getInsufficientBalanceMessage());
            }

            else view.showConfirmDialog();
        }
    }
    @Override
    public void confirmReverse() {

        if(validateReverseInput())
        {
            amount = Double.parseDouble(view.getAmount());
            openingBalance = Double.parseDouble(view.getOpeningBalance());
            if(amount > openingBalance) {
                showError(Messages.INSUFFICIENT_BALANCE);
            }
            else
                view.showConfirmDialog();

        }
    }
    public void showProgress() {
        view.showProgress();
    }

    /**
     * Stops at the first failed check, in this order: receiver and sender ids set, type position
     * not 0, type label not blank, then amount not blank and not exactly "0". Only the literal "0"
     * is rejected, so "0.0" or "00" passes here and goes on to the balance check.
     */
    public boolean validateTransferInput() {
        if (view.getReceiverId().trim().equals("") || view.getReceiverId().trim().isEmpty() || view.getSenderId().trim().length() <= 0) {
            view.showMemberError();
            return false;
        } else if (view.getSelectedTypePosition() == 0) {
            view.showSelectTypeError();
            return false;

        } else if (view.getBalanceType().trim().isEmpty() || view.getBalanceType().trim().length() <= 0) {
            view.showSelectTypeError();
            return false;

        } else if (view.getAmount().trim().isEmpty() || view.getAmount().trim().length() <= 0 || view.getAmount().trim().equals("0")) {
            view.showAmountError();
            return false;

        } else {
            return true;
        }
    }
    /**
     * Same chain as validateTransferInput, except that the first check looks only at the sender
     * id.
     */
    public boolean validateReverseInput() {
        if (view.getSenderId().trim().equals("") || view.getSenderId().trim().isEmpty() || view.getSenderId().trim().length() <= 0) {
            view.showMemberError();
            return false;
        } else if (view.getSelectedTypePosition() == 0) {
            view.showSelectTypeError();
            return false;

        } else if (view.getBalanceType().trim().isEmpty() || view.getBalanceType().trim().length() <= 0) {
            view.showSelectTypeError();
            return false;

        } else if (view.getAmount().trim().isEmpty() || view.getAmount().trim().length() <= 0 || view.getAmount().trim().equals("0")) {
            view.showAmountError();
            return false;

        } else {
            return true;
        }
    }


}
