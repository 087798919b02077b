package com.lanbefen.login;

/**
 * Login, login with OTP and forgot password; ApiRequestRouter routes the replies to the first six
 * methods.
 */
public interface LoginPresenter {
    void hideProgress();
    void onLoginSuccess(String body);
    void onLoginFailure(String errorBody);
    void onForgotPasswordSuccess(String body);
    void onForgotPasswordFailure(String errorBody);
    void showError(String message);
    void attemptLogin();
    void handleError(String message);
    void checkForgotPasswordInput();
    void requestPasswordReset();
    void loginWithOtp(String otp);
}
