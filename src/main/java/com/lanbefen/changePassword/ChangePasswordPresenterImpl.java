/*
 * Validates one of the view's two forms, then sends the old and new values as encrypted JSON
 * through ApiRequestRouter under the "ChangePassword" or "ChangePin" key. It registers itself on
 * the router so the reply comes back here, and it decrypts replies before passing them to the
 * view.
 */
package com.lanbefen.changePassword;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.userContent.Messages;

import org.json.JSONObject;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {

    ChangePasswordView view;

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void changePassword() {
        if (valid(view.getOldPassword(), view.getNewPassword(), view.getConfirmPassword(), "password")) {
            send("OldPassword", view.getOldPassword(), "NewPassword", view.getNewPassword(), "ChangePassword");
        }
    }

    @Override
    public void changePin() {
        if (valid(view.getOldPin(), view.getNewPin(), view.getConfirmPin(), "PIN")) {
            send("OldPin", view.getOldPin(), "NewPin", view.getNewPin(), "ChangePin");
        }
    }

    /**
     * Checks run in order and stop at the first failure: old empty, new empty, then new differing
     * from confirm. With old "a", new "b" and confirm "c", only "New and confirm password should
     * be same" is shown. Returns true only when all three pass.
     */
    boolean valid(String oldValue, String newValue, String confirmValue, String name) {
        if (oldValue.isEmpty()) {
            view.showError(String.format(Messages.enterFieldFormat, "old " + name));
        } else if (newValue.isEmpty()) {
            view.showError(String.format(Messages.enterFieldFormat, "new " + name));
        } else if (!newValue.equals(confirmValue)) {
            view.showError("New and confirm " + name + " should be same");
        } else {
            return true;
        }
        return false;
    }

    void send(String oldKey, String oldValue, String newKey, String newValue, String key) {
        try {
            JSONObject body = new JSONObject();
            body.put(oldKey, oldValue);
            body.put(newKey, newValue);
            ApiRequestRouter router = new ApiRequestRouter();
            // Set before sending so the router can hand the reply to this presenter.
            router.changePasswordHandler = this;
            router.sendRequest(new AesCipher().encrypt(body.toString()),
                    new EncryptedKeyBuilder().buildEncryptedSessionKey(), key);
            // Progress is shown only after sendRequest returns. Any exception, from JSON,
            // encryption or the send, is printed, and no progress appears.
            view.showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void onSuccess(String body) {
        view.showSuccess(decrypt(body));
    }

    @Override
    public void onFailure(String errorBody) {
        view.showError(decrypt(errorBody));
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    /**
     * A body that cannot be decrypted becomes an empty string, so the view shows an empty message
     * instead of failing.
     */
    String decrypt(String encrypted) {
        try {
            return new AesCipher().decrypt(encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
