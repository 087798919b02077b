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

  public boolean sendLoginRequest(String username, String password,String ipAddress,String userType) {
    AesCipher obj = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("UserName", username);
      jsonrequest.put("Password", password);
      jsonrequest.put("IpAddress", ipAddress);
      jsonrequest.put("UserType", userType);
      jsonrequest.put("AndroidToken", UserSession.fcmToken);
      jsonrequest.put("AndroidVersion", UserSession.androidVersion);
      String s1 = jsonrequest.toString();
      String Encrypted = obj.encrypt(s1);
      logger.log("encrypted String",Encrypted);
      if (Encrypted != null && !Encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(Encrypted,"","Login");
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

  @Override
  public void checkForgotPasswordInput() {
    if(view.getMobileNo().trim().isEmpty() || view.getMobileNo().trim().length() <= 5){
      view.showMobileError();
      return;
    } else {
      view.showResetDialog();

    }
  }

  @Override
  public void onLoginSuccess(String s) {
    AesCipher obj = new AesCipher();
    try {
      String DecryptedS = obj.decrypt(s);
      if(DecryptedS.contains("OTP sent on your contact number")){
        showOtpDialog();
        return;
      } else if(DecryptedS.equalsIgnoreCase("Invalid User")){
        handleError(DecryptedS);
      } else {
        Gson gson = new Gson();
        logger.log("DecryptedS body", DecryptedS);
        Type listType = new TypeToken<ArrayList<UserAccount>>() {
        }.getType();
        ArrayList<UserAccount> account = gson.fromJson(DecryptedS,listType);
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

  @Override
  public void onLoginFailure(String s) {
    AesCipher obj = new AesCipher();
    try {
      String DecryptedS = obj.decrypt(s);
      if(DecryptedS.toLowerCase().contains("Please update android version".toLowerCase())) {
        view.showUpdateDialog();
      } else {
        handleError(DecryptedS);
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  @Override
  public void requestPasswordReset() {
    AesCipher obj = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("MobileNo", view.getMobileNo());
      String s1 = jsonrequest.toString();
      String Encrypted = obj.encrypt(s1);
      logger.log("encrypted String",Encrypted);
      if (Encrypted != null && !Encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(Encrypted,"","ForgotPassword");
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  @Override
  public void onForgotPasswordFailure(String s) {
    logger.log("Login FDetails1", s);
    AesCipher obj = new AesCipher();
    try {
      handleError(obj.decrypt(s));
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }
  public void showProgress() {
    view.showProgress();
  }
  @Override
  public void onForgotPasswordSuccess(String s) {
    hideProgress();
    AesCipher obj = new AesCipher();
    try {
      String DecryptedS = obj.decrypt(s);
      String body = DecryptedS;
      logger.log("forgotPasswordResponseDe", body);
      showError(DecryptedS);
    }
    catch (Exception e2) {
      showError(Messages.errorMessage);
    }
  }

  @Override
  public void loginWithOtp(String otp) {
    if(otp.isEmpty()){
      view.showOtpError();
      return;
    }
    AesCipher obj = new AesCipher();
    JSONObject jsonrequest = new JSONObject();
    try {
      jsonrequest.put("UserName", view.getUsername());
      jsonrequest.put("Password", view.getPassword());
      jsonrequest.put("IpAddress", UserSession.ipAddress);
      jsonrequest.put("OTP", otp);
      String s1 = jsonrequest.toString();
      String Encrypted = obj.encrypt(s1);
      logger.log("encrypted String",Encrypted);
      if (Encrypted != null && !Encrypted.equals("")) {
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        apiRequestRouter.loginHandler = this;
        apiRequestRouter.sendRequest(Encrypted,"","LoginWithOTP");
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
