/*
 * Drives the change-mobile-number screen as dist1 and checks both the messages it shows and the
 * number the backend stores afterwards. change() fills in the new and confirm fields and clicks
 * Change. Valid input opens a confirm dialog, and only its Yes sends the request.
 */
package com.lanbefen.changeMobileNumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileNumberActivityTest {

    Backend backend;
    ChangeMobileNumberActivity screen;

    @Before
    public void open() {
        backend = AppHarness.backend();
        AppHarness.signIn("dist1");
        // The screen is set up after signing in, since it shows the session user's current number.
        screen = Robolectric.setupActivity(ChangeMobileNumberActivity.class);
    }

    void change(String number, String confirm) {
        ((EditText) screen.findViewById(R.id.editNewMobilNo)).setText(number);
        ((EditText) screen.findViewById(R.id.editConfirmMobilNo)).setText(confirm);
        screen.findViewById(R.id.btnChange).performClick();
    }

    /** Yes in the confirm dialog, then the message that the reply brings. */
    String confirmAndAwaitReply() {
        // btn_dialog is the confirm dialog's Yes, which sends the change, and the reply arrives as
        // an alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return message();
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks made on the device and server replies both appear as AlertDialog messages, so one
        // reader serves both.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theNewNumberIsWhatTheServerThenHolds() {
        // The old-number field is filled in from the signed-in user's record.
        assertEquals("9820000021", ((EditText) screen.findViewById(R.id.editOldMobilNo)).getText().toString());
        change("9876543210", "9876543210");
        assertEquals("Mobile number changed successfully", confirmAndAwaitReply());
        // On success the new-number field is cleared and the backend holds the new number.
        assertEquals("", ((EditText) screen.findViewById(R.id.editNewMobilNo)).getText().toString());
        assertEquals("9876543210", backend.user("dist1").mobileNo);
    }

    @Test
    public void shortOrDifferingNumbersAreRefusedBeforeSending() {
        // Each check shows its own alert without sending anything: a short new number, then a
        // short confirm number, then a mismatch.
        change("98765", "98765");
        assertEquals("Please enter valid new mobile number", message());
        change("9876543210", "98765");
        assertEquals("Please enter valid confirm mobile number", message());
        change("9876543210", "9876543211");
        assertEquals("New and confirm mobile number should be same", message());
        // None of the three attempts changed the stored number.
        assertEquals("9820000021", backend.user("dist1").mobileNo);
    }

    @Test
    public void aNumberHeldByAnotherUserShowsTheServersRefusal() {
        // This number already belongs to another user, so only the server can refuse it, after the
        // confirm step.
        change("9820000101", "9820000101");
        assertEquals("Mobile number already registered", confirmAndAwaitReply());
        assertEquals("9820000021", backend.user("dist1").mobileNo);
    }
}
