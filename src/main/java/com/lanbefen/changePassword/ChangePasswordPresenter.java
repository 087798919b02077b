package com.lanbefen.changePassword;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface ChangePasswordPresenter {
    void changePassword();
    void changePin();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
