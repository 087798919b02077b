/*
 * Runs the login screen and serves as the view for LoginPresenterImpl. It collects the username,
 * password and forgot-password mobile number, and shows the progress dialog, warnings and the OTP,
 * reset and update dialogs that the presenter asks for. onCreate wires the buttons, restores
 * remembered credentials from the loginPrefs store and stores the app version in UserSession. A
 * login click saves or clears credentials, checks connectivity and then calls the presenter. A
 * successful result copies the account into UserSession's static fields and opens HomeActivity.
 * Forgot-password runs in order: the mobile dialog, the presenter's check, a confirm dialog, then
 * the reset request.
 */
package com.lanbefen.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.LoadingDialog;
import com.lanbefen.NetworkChecker;
import com.lanbefen.analytics.DeviceIdHelper;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.UserAccount;
import com.lanbefen.sms.ProgressHelper;
import com.lanbefen.userContent.ApiConfig;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;
import in.co.elrovo.databinding.LoginBinding;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity  implements CompoundButton.OnCheckedChangeListener, LoginView {
    /**
     * These are static, so every instance shares them. They are set in onCreate, which must run
     * before saveCredentials or clearCredentials.
     */
    public static SharedPreferences preferences ;
    public static SharedPreferences.Editor editor ;
    /**
     * Kept as a field so onLoginSuccess can close the OTP dialog when one is open. It is null
     * until showOtpDialog first runs.
     */
    Dialog otpDialog;
    String password;
    private LoadingDialog progressDialog;
    private Handler handler;
    /**
     * hideProgress cancels this before it dismisses the dialog, so a queued hide cannot run after
     * a manual one.
     */
    private Runnable hideProgressRunnable;
    public Boolean logoutStatus;
    MessageHelper messageHelper;
    LoginPresenter loginPresenter;
    ProgressHelper progressHelper;
    LoginBinding binding;
    DeviceIdHelper deviceIdHelper;
    Context context = this;
    EditText mobileInput;
    EditText otpInput;
    /**
     * showUpdateDialog and showForgotPasswordDialog both assign this field, so it holds whichever
     * dialog opened last. Their cancel and close buttons dismiss through it.
     */
    Dialog forgotDialog;
    public Boolean saveLogin = false;
    /**
     * A fixed value that getUserType returns and the presenter sends as UserType in the login
     * request.
     */
    String userType = "Partner";
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * The first back press sets this, and it is cleared 2000 ms later. See onBackPressed.
     */
    Boolean exitPressed = false;


    /**
     * Only the exact server text "Invalid User", including its surrounding double quotes, is
     * replaced with Messages.invalidUser. Any other text is shown as given. Progress is hidden
     * first so it does not cover the warning.
     */
    @Override
    public void showMessage(String message) {
        hideProgress();
        if (message.equals("\"Invalid User\"")) {
            messageHelper.showWarning(Messages.invalidUser);
        } else {
            messageHelper.showWarning(message);
        }

    }

    @Override
    public void onLoginSuccess(ArrayList<UserAccount> accounts) {
        // The OTP dialog cannot be cancelled, so it is closed here before the screen is left.
        if(otpDialog != null){
            otpDialog.dismiss();
        }
        // Each account overwrites the same UserSession fields and starts HomeActivity, so with
        // several accounts the last one's values remain. With an empty list nothing is copied, no
        // activity starts and this screen stays open.
        for (UserAccount userAccount : accounts) {
            UserSession.userName = userAccount.getUserName();
            UserSession.userType = userAccount.getUserType();
            UserSession.parentName = userAccount.getParentName();
            UserSession.rechargeBalance = userAccount.getCurrentBalance();
            UserSession.emailId = userAccount.getEmailId();
            UserSession.token = userAccount.getToken();
            UserSession.mobileNumber = userAccount.getMobileNumber();
            UserSession.userId = userAccount.getUserId();
            UserSession.parentId = userAccount.getParentId();
            UserSession.dmrBalance = userAccount.getDmrBalance();
            try {
                Log.i("Inside Home :", "HOme");
                Intent homeIntent = new Intent(LoginActivity.this, HomeActivity.class);
                homeIntent.putExtras(new Bundle());
                startActivity(homeIntent);
                // Finishing removes the login screen, so pressing back in Home does not return
                // here.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String error) {
        hideProgress();
        messageHelper.showAlert(error);
    }

    @Override
    public void showUsernameError() {
        binding.edtUsername.setError(String.format(Messages.fieldRequiredFormat, "Username"));
        binding.edtUsername.requestFocus();
    }

    @Override
    public void showPasswordError() {
        binding.edtPassword.setError(String.format(Messages.fieldRequiredFormat, "Password"));
        binding.edtPassword.requestFocus();
    }

    /**
     * Removes any queued hideProgressRunnable before dismissing. The isShowing check means a call
     * with nothing shown does nothing.
     */
    @Override
    public void hideProgress() {
        handler.removeCallbacks(hideProgressRunnable);
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * The username is trimmed. getPassword is not: it returns the text as typed, so spaces around
     * the password reach the presenter.
     */
    @Override
    public String getUsername() {
        return  binding.edtUsername.getText().toString().trim();
    }

    /**
     * Reads the EditText of the last forgot-password dialog. mobileInput is null until
     * showForgotPasswordDialog has run, and its text can still be read after that dialog is
     * dismissed.
     */
    @Override
    public String getMobileNo() {
        return mobileInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return binding.edtPassword.getText().toString();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void showMobileError() {
        messageHelper.showWarning(String.format(Messages.fieldRequiredFormat,"Mobile No"));
        mobileInput.requestFocus();
    }

    /**
     * Shown when the server rejects a login with an update notice. OK opens ApiConfig.updateUrl
     * through ACTION_VIEW and leaves the dialog open; Cancel dismisses it.
     */
    @Override
    public void showUpdateDialog() {
        forgotDialog = new Dialog(context, R.style.transparentBackground);
        forgotDialog.setContentView(R.layout.confirm_dialog);
        Button btnOk, btnCancel;
        btnOk = (Button) forgotDialog.findViewById(R.id.btn_dialog);
        btnCancel = (Button) forgotDialog.findViewById(R.id.btncancel);
        TextView textTitle = (TextView) forgotDialog.findViewById(R.id.text_title);
        TextView textDialog = (TextView) forgotDialog.findViewById(R.id.text_dialog);
        textDialog.setText("    Please Update latest version app   ");
        getWindow().setSoftInputMode(512);
        forgotDialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.updateUrl));
                        startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotDialog.dismiss();
            }
        });
    }

    /**
     * The final confirm step of forgot-password. OK sends the reset for the number still in
     * mobileInput and shows progress, which onForgotPasswordSuccess hides again. The dialog cannot
     * be cancelled, so only its two buttons close it.
     */
    @Override
    public void showResetDialog() {

            // Create custom dialog object
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.warning_dialog);
        TextView textDialog = (TextView)dialog.findViewById(R.id.text_dialog);
        textDialog.setText(String.format("Are you sure to reset password?"));
        Button btnOk, btnCancel;
            btnOk = (Button) dialog.findViewById(R.id.btn_dialog);
            btnCancel = (Button) dialog.findViewById(R.id.btnNo);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginPresenter.requestPasswordReset();
                    dialog.dismiss();
                    showProgress();
                }
            });
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

    @Override
    public String getUserType() {
        return userType;
    }

    /**
     * Asks for the one-time code after the server reports that an OTP was sent. OK passes the raw
     * text to loginWithOtp, which rejects an empty code. The dialog stays open until login
     * succeeds or Cancel is pressed.
     */
    @Override
    public void showOtpDialog() {
        otpDialog = new Dialog(LoginActivity.this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(false);
        otpDialog.setContentView(R.layout.login_otp_screen);
        otpInput = (EditText) otpDialog.findViewById(R.id.edtOTP);
        Button btnOk, btnCancel;
        btnOk = (Button) otpDialog.findViewById(R.id.btn_dialog);
        btnCancel = (Button) otpDialog.findViewById(R.id.btnNo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.loginWithOtp(otpInput.getText().toString());
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        otpDialog.show();
    }

    @Override
    public void showOtpError() {
        messageHelper.showWarning("Please enter OTP here");
    }
    /**
     * Stores the remember-me flag, the username and the password as typed, using a synchronous
     * commit. onCreate reads these same keys back.
     */
    public void saveCredentials() {
        editor.putBoolean("saveLogin",true);
        editor.putString("username",binding.edtUsername.getText().toString());
        editor.putString("password", binding.edtPassword.getText().toString());
        editor.commit();
    }
    /**
     * Removes every key in loginPrefs, including saveLogin and logoutStatus, so the next onCreate
     * starts with empty fields.
     */
    public void clearCredentials(){
        editor.clear();
        editor.commit();
    }
    /**
     * Exit needs two presses. The first press only sets exitPressed, shows a toast and schedules a
     * reset after 2000 ms. A second press inside that window, for example at 1.5 s, goes to the
     * home screen and finishes. A press at 2.5 s counts as a first press again.
     */
    @Override
    public void onBackPressed() {
        if (exitPressed) {
            super.onBackPressed();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
        } else {
            this.exitPressed = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, (2 * 1000));
        }
    }
    /**
     * Checked masks the password; unchecked shows it as plain text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.edtPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Preferences are loaded before the editor is created and before the remembered-login
        // block below reads them.
        preferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        saveLogin = preferences.getBoolean("saveLogin", false);
        logoutStatus = preferences.getBoolean("logoutStatus", false);
        editor = preferences.edit();
        // The keyboard is shown by default. It is hidden again below when saved credentials fill
        // the fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        handler = new Handler();
        progressDialog = new LoadingDialog(this, R.drawable.progress);
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // Press and hold to reveal: ACTION_DOWN shows plain text and ACTION_UP masks it again.
        // Returning true consumes every touch, so the button gets no normal click.
        binding.btnShowPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch ( motionEvent.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        binding.edtPassword.setInputType(
                                InputType.TYPE_CLASS_TEXT);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.edtPassword.setInputType(
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                        break;
                }
                return true;
            }
        });
        messageHelper = new MessageHelper(this);
        // Taken from the field as it stands now. It is read again below if saved credentials are
        // restored.
        password = binding.edtPassword.getText().toString();
        UserSession.password = password;
        if (saveLogin == true) {
            binding.edtUsername.setText(preferences.getString("username", ""));
            binding.edtPassword.setText(preferences.getString("password", ""));
            // This is only staged on the shared editor. It is written by a later commit, such as
            // the one in saveCredentials.
            editor.putBoolean("logoutStatus",true);
            binding.chkRememberMe.setChecked(true);
            password = binding.edtPassword.getText().toString();
            UserSession.password = password;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        binding.edtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtUsername.requestFocus();
                binding.edtUsername.setHint("");
            }
        });
        binding.edtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtPassword.requestFocus();
                binding.edtPassword.setHint("");
            }
        });
        // The version name goes into UserSession, and the presenter sends it as AndroidVersion. If
        // the lookup fails, the exception is only printed and neither the field nor the label is
        // set.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            UserSession.androidVersion = version;
            binding.txtVersion.setText("Android app Version : " + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view callbacks the presenter uses rely on messageHelper and progressDialog, which
        // are created above.
        loginPresenter = new LoginPresenterImpl(this);
        progressHelper = new ProgressHelper(this);
        deviceIdHelper = new DeviceIdHelper(this);
        deviceIdHelper.checkPermissions();
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are saved or cleared before the connectivity check. The remember-me
                // choice is therefore stored even when no request is sent because the device is
                // offline.
                deviceIdHelper.fetchImei();
                if(binding.chkRememberMe.isChecked()){
                    saveCredentials();
                } else {
                    clearCredentials();
                }
                if (!networkChecker.isConnected(context)) {
                    styled.toast.widget.StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                } else {
                    loginPresenter.attemptLogin();
                }
            }
        });
        // The same offline guard as login, applied before the mobile-number dialog opens.
        binding.txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!networkChecker.isConnected(context)) {
                    styled.toast.widget.StyledToast.make(context, Messages.noInternet, Toast.LENGTH_SHORT, true).show();
                } else {
                    showForgotPasswordDialog();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * First step of password recovery. OK rejects fewer than 5 characters here; otherwise it calls
     * checkForgotPasswordInput, which needs more than 5. A 5-digit entry such as 98765 therefore
     * passes here but gets showMobileError from the presenter. The close icon also empties the
     * field.
     */
    public void showForgotPasswordDialog() {
        forgotDialog = new Dialog(context);
        forgotDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        forgotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        forgotDialog.setContentView(R.layout.custome_forgot_popup);
        TextView textTitle = (TextView) forgotDialog.findViewById(R.id.text_title);
        textTitle.setText("FORGOT PASSWORD");
        Button btnOk = (Button) forgotDialog.findViewById(R.id.btn_forget);
        ImageView imgClose = (ImageView) forgotDialog.findViewById(R.id.btnClose);
        Button btnCancel = (Button) forgotDialog.findViewById(R.id.btn_cancel);
        mobileInput = (EditText) forgotDialog.findViewById(R.id.editMobileNo);
        mobileInput.requestFocus();
        forgotDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileInput.setText("");
                forgotDialog.dismiss();
            }
        });
        forgotDialog.show();

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mobileInput.getText().toString().length() < 5){
                    mobileInput.setError("Please enter valid mobile number");
                    mobileInput.requestFocus();
                } else {
                    loginPresenter.checkForgotPasswordInput();
                    // Dismissed after the presenter call, so any reset confirmation that call
                    // opens appears first. The field keeps its text for requestPasswordReset.
                    forgotDialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotDialog.dismiss();
            }
        });
    }

}
