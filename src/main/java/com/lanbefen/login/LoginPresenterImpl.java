/*
 * Handles login and password recovery for a LoginView. It validates input, builds JSON requests,
 * encrypts them with AesCipher and hands them to ApiRequestRouter under the names Login,
 * LoginWithOTP and ForgotPassword, setting itself as the router's loginHandler. The response
 * methods decrypt the body and turn it into view calls: an OTP prompt, an account list for
 * onLoginSuccess, an update dialog or a message. The username and password fields keep the trimmed
 * values from the last attemptLogin.
 */
package com.lanbefen.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.UserAccount;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {
  LoginView view;
  String username;
  String password;
  DebugLogger logger = new DebugLogger();

  public LoginPresenterImpl(LoginView view) {
    this.view = view;
  }

  private void showOtpDialog() {
    view.showOtpDialog();
  }

  /**
   * Validation uses trimmed copies, but the request takes the values directly from the view, so a
   * password with surrounding spaces is sent with them. A blank username is reported before the
   * password is checked.
   */
  @Override
  public void attemptLogin() {
    username = view.getUsername().trim();
    password = view.getPassword().trim();
    if (username.isEmpty()) {
      view.showUsernameError();
      return;
    } else if (password.isEmpty()) {
      view.showPasswordError();
      return;
    }
    sendLoginRequest(view.getUsername(), view.getPassword(), UserSession.ipAddress,view.getUserType());
  }

  @Override
  public void handleError(String message) {
    hideProgress();
    view.showMessage(message);
  }

  public void onLoginSuccess(ArrayList<UserAccount> account) {
    view.onLoginSuccess(account);
  }

  /**
   * Returns true only when the encrypted request was passed to the router, after which progress is
   * shown. A null or empty cipher result, or any exception, returns false and shows nothing.
   */
  public boolean sendLoginRequest(String username, String password,String ipAddress,String userType) {
    AesCipher cipher = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("UserName", username);
      jsonrequest.put("Password", password);
      jsonrequest.put("IpAddress", ipAddress);
      jsonrequest.put("UserType", userType);
      // Both values come from UserSession. AndroidVersion is filled in by LoginActivity.onCreate
      // from the package info.
      jsonrequest.put("AndroidToken", UserSession.fcmToken);
      jsonrequest.put("AndroidVersion", UserSession.androidVersion);
      String request = jsonrequest.toString();
      String encrypted = cipher.encrypt(request);
      logger.log("encrypted String",encrypted);
      if (encrypted != null && !encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(encrypted,"","Login");
        showProgress();
        return true;
      } else {
        return false;
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
      return false;
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * The number must be more than 5 characters after trimming, so 6 is the shortest accepted
   * length. On success this opens the reset confirmation; it does not send the request.
   */
  @Override
  public void checkForgotPasswordInput() {
    if(view.getMobileNo().trim().isEmpty() || view.getMobileNo().trim().length() <= 5){
      view.showMobileError();
      return;
    } else {
      view.showResetDialog();

    }
  }

  /**
   * A body containing the OTP-sent text starts the OTP step. "Invalid User" in any letter case
   * goes to the view as an error. Anything else is parsed as a JSON array of UserAccount. A
   * decrypt or parse failure shows Messages.errorMessage.
   */
  @Override
  public void onLoginSuccess(String body) {
    AesCipher cipher = new AesCipher();
    try {
      String decrypted = cipher.decrypt(body);
      if(decrypted.contains("OTP sent on your contact number")){
        showOtpDialog();
        return;
      } else if(decrypted.equalsIgnoreCase("Invalid User")){
        handleError(decrypted);
      } else {
        Gson gson = new Gson();
        logger.log("decrypted body", decrypted);
        Type listType = new TypeToken<ArrayList<UserAccount>>() {
        }.getType();
        ArrayList<UserAccount> account = gson.fromJson(decrypted,listType);
        onLoginSuccess(account);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      handleError(Messages.errorMessage);
    }
  }

  @Override
  public void hideProgress() {
    view.hideProgress();
  }

  /**
   * The update notice is matched case-insensitively anywhere in the text. If decryption throws,
   * the exception is only printed and the view gets no call.
   */
  @Override
  public void onLoginFailure(String body) {
    AesCipher cipher = new AesCipher();
    try {
      String decrypted = cipher.decrypt(body);
      if(decrypted.toLowerCase().contains("Please update android version".toLowerCase())) {
        view.showUpdateDialog();
      } else {
        handleError(decrypted);
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Reads the number from the view at send time, so mobileInput must still hold it. The caller
   * shows progress; this method does not.
   */
  @Override
  public void requestPasswordReset() {
    AesCipher cipher = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("MobileNo", view.getMobileNo());
      String request = jsonrequest.toString();
      String encrypted = cipher.encrypt(request);
      logger.log("encrypted String",encrypted);
      if (encrypted != null && !encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(encrypted,"","ForgotPassword");
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  @Override
  public void onForgotPasswordFailure(String body) {
    logger.log("Login FDetails1", body);
    AesCipher cipher = new AesCipher();
    try {
      handleError(cipher.decrypt(body));
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }
  public void showProgress() {
    view.showProgress();
  }
  /**
   * Hides the progress started by the reset confirmation, then shows the decrypted server text, or
   * the generic error, in an alert.
   */
  @Override
  public void onForgotPasswordSuccess(String body) {
    hideProgress();
    AesCipher cipher = new AesCipher();
    try {
      String decrypted = cipher.decrypt(body);
      logger.log("forgotPasswordResponseDe", decrypted);
      showError(decrypted);
    }
    catch (Exception e2) {
      showError(Messages.errorMessage);
    }
  }

  /**
   * An empty code stops before any request is made. Otherwise only the username, password, IP
   * address and code are sent under LoginWithOTP, without UserType or version.
   */
  @Override
  public void loginWithOtp(String otp) {
    if(otp.isEmpty()){
      view.showOtpError();
      return;
    }
    AesCipher cipher = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("UserName", view.getUsername());
      jsonrequest.put("Password", view.getPassword());
      jsonrequest.put("IpAddress", UserSession.ipAddress);
      jsonrequest.put("OTP", otp);
      String request = jsonrequest.toString();
      String encrypted = cipher.encrypt(request);
      logger.log("encrypted String",encrypted);
      if (encrypted != null && !encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(encrypted,"","LoginWithOTP");
        showProgress();
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  @Override
  public void showError(String message) {
    view.showError(message);
  }

}
