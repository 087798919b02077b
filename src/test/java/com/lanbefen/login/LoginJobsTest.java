/*
 * Exercises the login screen end to end against the backend from AppHarness: field checks, replies
 * to good and bad credentials, remembered credentials, the show-password button, OTP login, forgot
 * password and the update prompt. Each test starts with the session's user name and token cleared
 * and a fresh LoginActivity, then clicks and waits either on Robolectric's record of the latest
 * dialog or on the activity finishing. Alerts and custom dialogs are tracked separately:
 * awaitAlert reads AlertDialogs, and awaitDialog reads any Dialog that holds a given view. Several
 * tests reset the alert record between steps so a wait cannot end on an earlier message.
 */
package com.lanbefen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.userContent.ApiConfig;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The start, the login screen and its dialogs, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    Backend backend;
    LoginActivity login;

    @Before
    public void open() {
        backend = AppHarness.backend();
        // These are static fields, so they are cleared to make sure that the values checked later
        // were set by this test's own login.
        UserSession.userName = null;
        UserSession.token = null;
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    void clickLogin(String userName, String password) {
        field(R.id.edtUsername).setText(userName);
        field(R.id.edtPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Waits for the reply's alert and gives its text. */
    static String awaitAlert() {
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Waits for a dialog that holds the given view, since the latest dialog may be a different one
     * until the expected one appears. The view id is what tells the OTP, forgot-password, confirm
     * and update dialogs apart.
     */
    static Dialog awaitDialog(int viewId) {
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    void assertOpensHome() {
        // A successful login finishes the login activity, and the intent it started must then
        // target HomeActivity.
        AppHarness.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginFillsTheSessionAndOpensHome() {
        // The version label is set when the screen opens, before any login.
        assertEquals("Android app Version : 1.0", ((TextView) login.findViewById(R.id.txtVersion)).getText().toString());
        clickLogin("dist1", "Dist@123");
        assertOpensHome();
        assertEquals("dist1", UserSession.userName);
        assertEquals("DISTRIBUTOR", UserSession.userType);
        assertEquals(Integer.valueOf(21), UserSession.userId);
        // The token is compared as an exact string against the value the backend holds for dist1.
        assertEquals("d4e92a6c1f8b3057", UserSession.token);
        assertEquals(30000.0, UserSession.rechargeBalance, 0);
        assertEquals(15000.0, UserSession.dmrBalance, 0);
        assertEquals("Sunil Patil", UserSession.parentName);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordsAndNoNetwork() {
        // Empty fields are refused on the screen itself, with the error set on the field using the
        // shared format and the field's label.
        clickLogin("", "x");
        assertEquals(String.format(Messages.fieldRequiredFormat, "Username"), field(R.id.edtUsername).getError().toString());
        clickLogin("dist1", "");
        assertEquals(String.format(Messages.fieldRequiredFormat, "Password"), field(R.id.edtPassword).getError().toString());

        // A wrong password and an unknown user get the same alert text.
        clickLogin("dist1", "wrong");
        assertEquals("Invalid User", awaitAlert());
        // Reset so that the second wait ends on the unknown user's alert, not on the first one.
        ShadowAlertDialog.reset();
        clickLogin("nobody", "Dist@123");
        assertEquals("Invalid User", awaitAlert());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click shows a toast instead, and the screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickLogin("dist1", "Dist@123");
        assertEquals(Messages.noInternet, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberMeFillsTheNextStartAndUntickedClearsIt() {
        ((CheckBox) login.findViewById(R.id.chkRememberMe)).setChecked(true);
        clickLogin("dist1", "Dist@123");
        assertOpensHome();
        // A new activity acts as the next start: it reads the remembered name and password back
        // into the fields and ticks the box.
        login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("dist1", field(R.id.edtUsername).getText().toString());
        assertEquals("Dist@123", field(R.id.edtPassword).getText().toString());
        CheckBox remember = (CheckBox) login.findViewById(R.id.chkRememberMe);
        assertTrue(remember.isChecked());

        remember.setChecked(false);
        // The fields still hold the remembered values, so only the button is clicked; logging in
        // unticked then clears what was remembered.
        login.findViewById(R.id.btnLogin).performClick();
        assertOpensHome();
        login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("", field(R.id.edtUsername).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.chkRememberMe)).isChecked());
    }

    @Test
    public void holdingTheEyeShowsThePassword() {
        EditText password = field(R.id.edtPassword);
        // Press and release are sent as raw touch events because the password shows only while the
        // button is held: down switches to plain text, and up switches back to a password field.
        login.findViewById(R.id.btnShowPassword).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        login.findViewById(R.id.btnShowPassword).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void loginWithOtpTakesOnlyTheIssuedOtp() {
        // This account is answered with an OTP dialog instead of opening home.
        clickLogin("retailer4", "Retail@321");
        Dialog otp = awaitDialog(R.id.edtOTP);
        otp.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Please enter OTP here", awaitAlert());

        ShadowAlertDialog.reset();
        ((EditText) otp.findViewById(R.id.edtOTP)).setText("000000".equals(backend.otp("retailer4")) ? "111111" : "000000");
        otp.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Invalid OTP", awaitAlert());

        ((EditText) otp.findViewById(R.id.edtOTP)).setText(backend.otp("retailer4"));
        otp.findViewById(R.id.btn_dialog).performClick();
        assertOpensHome();
        assertEquals("RETAILER", UserSession.userType);
    }

    @Test
    public void forgotPasswordResetsThePasswordOfThatMobile() {
        login.findViewById(R.id.txtForgotPassword).performClick();
        Dialog forgot = awaitDialog(R.id.editMobileNo);
        EditText mobile = (EditText) forgot.findViewById(R.id.editMobileNo);
        // A three-digit number is refused on the field itself, before any confirm dialog appears.
        mobile.setText("123");
        forgot.findViewById(R.id.btn_forget).performClick();
        assertEquals("Please enter valid mobile number", mobile.getError().toString());

        // This number belongs to dist1, as the password check below shows.
        mobile.setText("9820000021");
        forgot.findViewById(R.id.btn_forget).performClick();
        // The confirm dialog is found by its no button, which the mobile-number dialog lacks.
        Dialog confirm = awaitDialog(R.id.btnNo);
        assertEquals("Are you sure to reset password?", ((TextView) confirm.findViewById(R.id.text_dialog)).getText().toString());
        confirm.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Your new password has been sent to your registered mobile number", awaitAlert());
        // The new password is not read; the check only shows that it differs from the old one.
        assertNotEquals("Dist@123", backend.user("dist1").password);

        ShadowAlertDialog.reset();
        login.findViewById(R.id.txtForgotPassword).performClick();
        forgot = awaitDialog(R.id.editMobileNo);
        ((EditText) forgot.findViewById(R.id.editMobileNo)).setText("9999999999");
        forgot.findViewById(R.id.btn_forget).performClick();
        awaitDialog(R.id.btnNo).findViewById(R.id.btn_dialog).performClick();
        assertEquals("No user is registered with this mobile number", awaitAlert());
    }

    @Test
    public void anOldVersionIsAskedToUpdate() {
        // Login sends this version, and the reply brings up the update dialog instead of opening
        // home.
        UserSession.androidVersion = "0.9";
        clickLogin("dist1", "Dist@123");
        Dialog update = awaitDialog(R.id.btncancel);
        assertEquals("Please Update latest version app", ((TextView) update.findViewById(R.id.text_dialog)).getText().toString().trim());
        update.findViewById(R.id.btn_dialog).performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(ApiConfig.updateUrl, store.getDataString());
    }
}
