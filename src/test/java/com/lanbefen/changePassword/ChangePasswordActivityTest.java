/*
 * Drives the change-password screen as the signed-in user dist1 through its password and PIN
 * buttons, and checks the results both in the backend and through fresh logins. Each test opens
 * the screen after AppHarness has prepared the backend and the session, types into fields, clicks,
 * and reads the alert that follows. All helpers read Robolectric's record of the latest alert
 * dialog, so a test resets that record before a second click whose answer must be told apart from
 * the first.
 */
package com.lanbefen.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Kept so tests can read the stored user after a change, such as dist1's PIN or password.
     */
    Backend backend;
    ChangePasswordActivity screen;

    @Before
    public void open() {
        // Set up before the activity is built, so the screen is created with a session already in
        // place.
        backend = AppHarness.backend();
        AppHarness.signIn("dist1");
        screen = Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads only the most recent alert, so callers click first and read after.
     */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Clicks the button and waits for the reply's message. */
    static String clickAndAwait(android.view.View button) {
        button.performClick();
        // Polls until any alert exists. An alert left over from an earlier click would end the
        // wait at once, which is why the PIN test resets before its second click.
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return message();
    }

    /** Logs in on the login screen; true when it went on to the home screen. */
    static boolean logsIn(String userName, String password) {
        // Clears earlier alerts so the wait below ends on this login's own reply, not on an alert
        // left by the change screen.
        ShadowAlertDialog.reset();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Ends on either outcome: a successful login finishes the activity, and a refused one
        // shows an alert.
        AppHarness.await(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        // Drains every started intent and returns true on the first one that names HomeActivity,
        // so other screens started alongside do not matter.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        type(R.id.editOldPassword, "Dist@123");
        type(R.id.editNewPassword, "Dist@999");
        type(R.id.editConfirmPassword, "Dist@999");
        assertEquals("Password changed successfully", clickAndAwait(screen.findViewById(R.id.btnChangePassword)));
        assertEquals("", ((EditText) screen.findViewById(R.id.editNewPassword)).getText().toString());
        // Both logins go through the login screen, so the change must have reached the backend:
        // the new password now opens home and the old one does not.
        assertTrue(logsIn("dist1", "Dist@999"));
        assertTrue(!logsIn("dist1", "Dist@123"));
    }

    @Test
    public void thePinChangesWhenTheOldPinIsRight() {
        type(R.id.editOldPin, "9999");
        type(R.id.editNewPin, "4321");
        type(R.id.editConfirmPin, "4321");
        // 9999 is not the current PIN, so the change is refused and the stored PIN stays 1021.
        assertEquals("Old PIN is wrong", clickAndAwait(screen.findViewById(R.id.btnChangePin)));
        assertEquals("1021", backend.user("dist1").pin);
        // Without this reset, the next wait would end at once on the "Old PIN is wrong" alert that
        // is still recorded as the latest.
        ShadowAlertDialog.reset();
        // Only the old PIN is retyped; the new and confirm fields still hold 4321 from above.
        type(R.id.editOldPin, "1021");
        assertEquals("PIN changed successfully", clickAndAwait(screen.findViewById(R.id.btnChangePin)));
        assertEquals("4321", backend.user("dist1").pin);
    }

    @Test
    public void missingOrDifferingValuesAreRefusedBeforeSending() {
        // These checks answer on the screen itself, so message() is read right after each click
        // with no wait.
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Please enter old password", message());
        type(R.id.editOldPassword, "Dist@123");
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Please enter new password", message());
        type(R.id.editNewPassword, "Dist@999");
        type(R.id.editConfirmPassword, "Dist@998");
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("New and confirm password should be same", message());
        // The new and confirm PIN fields stay empty here, so the PIN check stops at the missing
        // new PIN.
        type(R.id.editOldPin, "1021");
        screen.findViewById(R.id.btnChangePin).performClick();
        assertEquals("Please enter new PIN", message());
        // The password is unchanged and no screen was started, so none of the refused clicks
        // changed anything.
        assertEquals("Dist@123", backend.user("dist1").password);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
