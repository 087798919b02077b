package com.lanbefen.changePassword;

/**
 * Screen-side contract that ChangePasswordPresenterImpl drives for input and messages.
 */
public interface ChangePasswordView {
    String getOldPassword();
    String getNewPassword();
    String getConfirmPassword();
    String getOldPin();
    String getNewPin();
    String getConfirmPin();
    void showError(String error);
    void showSuccess(String result);
    void showProgress();
    void hideProgress();
}
