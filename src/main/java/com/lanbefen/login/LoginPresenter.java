package com.lanbefen.login;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface LoginPresenter {
    void hideProgress();
    void onLoginSuccess(String body);
    void onLoginFailure(String errorBody);
    void onForgotPasswordSuccess(String body);
    void onForgotPasswordFailure(String errorBody);
    void showError(String message);
}
