/*
 * Validates and sends a stock request, then passes the server's answer to the view. confirmRequest
 * runs validateInput against the view's getters and asks for confirmation only when it passes; the
 * confirmation then calls submitRequest. The reply comes back through onSuccess or onFailure on
 * this object, which is registered as the router's stockRequestHandler. Each decrypts the body and
 * hands the text to showSuccess or showError, both of which reset the form.
 */
package com.lanbefen.stockRequest;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class StockRequestPresenterImpl implements StockRequestPresenter {

    StockRequestView view;
    DebugLogger logger = new DebugLogger();

    public StockRequestPresenterImpl(StockRequestView view) {
        this.view = view;
    }

    /**
     * Delegates to the view, which removes the pending hide task and closes the progress dialog.
     */
    @Override
    public void hideProgress() {
        view.dismissProgress();
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void confirmRequest() {

        if (validateInput()) {
            view.showConfirmDialog();
        }
    }

    /**
     * If decryption throws, only a stack trace is printed and no message reaches the view.
     */
    @Override
    public void onSuccess(String encryptedResponse) {
        logger.log("encryptedResponse", encryptedResponse);
        AesCipher aesCipher = new AesCipher();
        String decrypted;
        try {
            decrypted = aesCipher.decrypt(encryptedResponse);
            logger.log("Decrypted body", decrypted);
            handleDecrypted(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitRequest() {
        // A fresh session key is built for each submission.
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();

        AesCipher aesCipher = new AesCipher();
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads every field whatever the pay mode, so text in hidden fields is sent too. With
            // org.json, a null value, such as a bank name never set, removes its key instead of
            // storing null.
            jsonObject.put("Amount", view.getAmount());
            jsonObject.put("PayMode", view.getPayMode());
            jsonObject.put("BankName", view.getBankName());
            jsonObject.put("ParentID", view.getParentId());
            jsonObject.put("Remark", view.getRemark());
            jsonObject.put("BalanceType", view.getBalanceType());
            jsonObject.put("UTRNo", view.getUtrNumber());
            jsonObject.put("Type", "T");

            String body = jsonObject.toString();
            logger.log("Balance Request", body);
            String encryptedString = aesCipher.encrypt(body);
            logger.log("encrypted String", encryptedString);
            // When encryption yields an empty string, nothing is sent and no reply callback
            // follows.
            if (!encryptedString.equals("")) {
                ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
                apiRequestRouter.stockRequestHandler = this;
                apiRequestRouter.sendRequest(encryptedString, sessionKey, "StockRequest");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The decrypted failure body goes to showError, which shows it and clears the form.
     */
    @Override
    public void onFailure(String failureResponse) {
        logger.log("Decrypted Fbody", failureResponse);
        AesCipher aesCipher = new AesCipher();
        try {
            String decrypted = aesCipher.decrypt(failureResponse);
            logger.log("DecryptedFF body", decrypted);
            showError(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The decrypted text is shown as the success message exactly as it is.
     */
    public void handleDecrypted(String decryptedBody) {
        view.showSuccess(decryptedBody);
    }

    // Checks the fields that the selected pay mode requires
    public boolean validateInput() {
        // Amount is checked first and must be non-blank after trimming. Then the checks for the
        // chosen pay mode run in order, and the first failure shows its error and returns false.
        // Example: Bank Transfer with bank 2, UTR "" and remark "paid" stops at showUtrError.
        if (view.getAmount().trim().isEmpty() || view.getAmount().trim().length() <= 0) {
            view.showAmountError();
            return false;
        } else {
            // Pay mode is matched case-insensitively; a mode that matches none of the four
            // branches passes once the amount is set.
            if (view.getPayMode().toLowerCase().equals("Cash".toLowerCase())) {
                if (view.getRemark().trim().isEmpty() || view.getRemark().trim().length() <= 0) {
                    view.showRemarkError();
                    return false;
                }
            } else if (view.getPayMode().toLowerCase().equals("Bank Transfer".toLowerCase())) {
                if (view.getBankIndex() == 0) {
                    view.showBankError();
                    return false;
                } else if (view.getUtrNumber().trim().isEmpty() || view.getUtrNumber().trim().length() <= 0) {
                    view.showUtrError();
                    return false;
                } else if (view.getRemark().trim().isEmpty() || view.getRemark().trim().length() <= 0) {
                    view.showRemarkError();
                    return false;
                }

            } else if (view.getPayMode().toLowerCase().equals("Cash Deposit in Bank".toLowerCase())) {

                // Index 0 means no bank; a nonzero index still fails if the bank name is blank.
                if (view.getBankIndex() == 0) {
                    view.showBankError();
                    return false;
                } else if (view.getBankName().trim().isEmpty() || view.getBankName().trim().length() <= 0) {
                    view.showBankError();
                    return false;
                } else if (view.getRemark().trim().isEmpty() || view.getRemark().trim().length() <= 0) {
                    view.showRemarkError();
                    return false;
                }

            } else if (view.getPayMode().toLowerCase().equals("Credit".toLowerCase())) {


                // Credit uses the same bank, bank name and remark checks as Cash Deposit in Bank.
                if (view.getBankIndex() == 0) {
                    view.showBankError();
                    return false;
                } else if (view.getBankName().trim().isEmpty() || view.getBankName().trim().length() <= 0) {
                    view.showBankError();
                    return false;
                } else if (view.getRemark().trim().isEmpty() || view.getRemark().trim().length() <= 0) {
                    view.showRemarkError();
                    return false;
                }

            }
        }
        return true;
    }

}
