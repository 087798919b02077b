/*
 * The contract the presenter uses to drive the login screen: it reads the username, password,
 * mobile number and user type, and shows progress, field errors, messages and the OTP, reset and
 * update dialogs.
 */
package com.lanbefen.login;

import com.lanbefen.model2.UserAccount;

import java.util.ArrayList;

public interface LoginView {
    void showMessage(String message);
    void onLoginSuccess(ArrayList<UserAccount> account);
    void showError(String error);
    void showUsernameError();
    void showPasswordError();
    void hideProgress();
    String getUsername();
    String getMobileNo();
    String getPassword();
    void showProgress();
    void showMobileError();
    void showUpdateDialog();
    void showResetDialog();
    String getUserType();
    void showOtpDialog();
    void showOtpError();
}
