/*
 * Drives the activation page inside the home screen's tabs as dist1, filling name, address and
 * mobile and submitting, then checks the confirm dialog, the reply's alert and the user the
 * backend stores. open() signs in, builds HomeActivity, waits for the page's view and then resets
 * dialog tracking, so each test sees only its own dialogs. fill() and then confirmAndAwait()
 * follow the page's two-step flow. Submit shows a confirm dialog, and only its Yes sends the
 * request, whose reply arrives as an AlertDialog.
 */
package com.lanbefen.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.LoadingDialog;
import com.lanbefen.balanceTransfer.BalanceTransferJobsTest;
import com.lanbefen.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The "Add User" page of the "Balance Tx." tab against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ActivationFragmentTest {

    Backend backend;
    View page;

    @Before
    public void open() {
        backend = AppHarness.backend();
        // Reset before the home screen is built, so an alert left by an earlier test cannot
        // satisfy the wait in confirmAndAwait().
        ShadowAlertDialog.reset();
        AppHarness.signIn("dist1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        // The page is a child fragment of a tab and is found only once its view exists, so this
        // polls until the tab has inflated it.
        AppHarness.await(() -> BalanceTransferJobsTest.page(home, ActivationFragment.class) != null);
        page = BalanceTransferJobsTest.page(home, ActivationFragment.class).getView();
        // Dialogs shown while the home screen loads are forgotten here;
        // missingFieldsAreRefusedBeforeSending relies on getLatestDialog() staying null unless
        // Submit opens a confirm dialog.
        ShadowDialog.reset();
    }

    EditText field(int id) {
        return page.findViewById(id);
    }

    void fill(String name, String address, String mobile) {
        field(R.id.editName).setText(name);
        field(R.id.editAddress).setText(address);
        field(R.id.editMobileNo).setText(mobile);
        // Submit validates first: valid input opens the confirm dialog, invalid input sets an
        // error on the offending field and shows no dialog.
        page.findViewById(R.id.btnSubmit).performClick();
    }

    /** Yes in the confirm dialog, then the text of the reply's dialog. */
    String confirmAndAwait() {
        // btn_dialog is the confirm dialog's Yes, and the request goes out only after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        // The reply comes back asynchronously, so this waits for the alert it brings instead of
        // reading it at once.
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void aNewUserJoinsTheDownlineAndCanLogIn() {
        page.findViewById(R.id.chk_mobile).performClick();
        // DTH is ticked and then unticked again, so only the mobile service stays chosen and the
        // stored services read "[1]".
        page.findViewById(R.id.chk_dth).performClick();
        page.findViewById(R.id.chk_dth).performClick();
        fill("Ramesh Kale", "Pune", "9811122233");
        // Before anything is sent, the confirm dialog lists the three entered values, one per
        // line.
        assertEquals("Name: Ramesh Kale\nAddress: Pune\nMobile No: 9811122233",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        assertEquals("User activated successfully. Login details are sent to 9811122233", confirmAndAwait());
        assertEquals("", field(R.id.editName).getText().toString());
        // Posted dismissals run only when the main looper idles, and after that no LoadingDialog
        // may still be showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no loader stays up", d instanceof LoadingDialog && d.isShowing());
        }

        User added = backend.user("Ramesh Kale");
        // The new user hangs under the signed-in distributor, parentId 21, with the type RETAILER.
        assertEquals(21, added.parentId);
        assertEquals("RETAILER", added.userType);
        assertEquals("[1]", added.services);

        ShadowAlertDialog.reset();
        // The password the backend generated must let the new user sign in; success shows as
        // LoginActivity starting HomeActivity.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtUsername)).setText("Ramesh Kale");
        ((EditText) login.findViewById(R.id.edtPassword)).setText(added.password);
        login.findViewById(R.id.btnLogin).performClick();
        // Waits either for the login screen to finish or for an alert, so a refused login fails at
        // the next assertion instead of hanging.
        AppHarness.await(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExistingMobileClearsOnlyTheMobile() {
        // 9820000101 already belongs to a user (the reverse test finds retailer1 by it), so the
        // server refuses it.
        fill("Ramesh Kale", "Pune", "9820000101");
        assertEquals("This mobile number already exist", confirmAndAwait());
        assertEquals("Ramesh Kale", field(R.id.editName).getText().toString());
        assertEquals("Pune", field(R.id.editAddress).getText().toString());
        // Only the mobile field is emptied, so name and address stay for a retry, and no user is
        // created.
        assertEquals("", field(R.id.editMobileNo).getText().toString());
        assertNull(backend.user("Ramesh Kale"));
    }

    @Test
    public void missingFieldsAreRefusedBeforeSending() {
        fill("", "Pune", "9811122233");
        assertEquals("Please enter name", field(R.id.editName).getError().toString());
        // An address of a single space counts as missing, so blank input is refused, not just
        // empty input.
        fill("Ramesh", " ", "9811122233");
        assertEquals("Please enter address", field(R.id.editAddress).getError().toString());
        // A five-digit mobile number is refused, so a full-length number is required.
        fill("Ramesh", "Pune", "98111");
        assertEquals("Please enter mobile no", field(R.id.editMobileNo).getError().toString());
        // None of the three submits reached the confirm dialog, since open() reset dialog tracking
        // after loading.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
