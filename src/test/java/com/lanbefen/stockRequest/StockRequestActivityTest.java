/*
 * Tests the stock request form, where a distributor asks its parent for balance. Before each test
 * the backend is fetched, earlier dialogs are cleared, dist1 is signed in and the parent's name is
 * set in the session, all before the activity is built. Helpers pick spinner positions and idle
 * the main looper, type text, and read field errors, visibility and the latest alert.
 * submitAndConfirm() and submitAndConfirmNothing() tell a submit that reaches the confirm dialog
 * apart from one stopped by validation. Each test compares the backend's stockRequests list before
 * and after to see whether a request was recorded.
 */
package com.lanbefen.stockRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.userContent.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.StockReq;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class StockRequestActivityTest {

    Backend backend;
    StockRequestActivity screen;

    @Before
    public void open() {
        backend = AppHarness.backend();
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        AppHarness.signIn("dist1");
        // The parent name shown on the form and sent with the request comes from the session, so
        // it is set before the screen is built.
        UserSession.parentName = "Sunil Patil";
        screen = Robolectric.setupActivity(StockRequestActivity.class);
    }

    void select(int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling runs the spinner's selection listener, which shows or hides the fields for the
        // chosen pay mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    String error(int id) {
        CharSequence e = ((EditText) screen.findViewById(id)).getError();
        // Returns null when the field has no error set.
        return e == null ? null : e.toString();
    }

    boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    String submitAndConfirm() {
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.submitButton).performClick();
        // The first dialog is the confirm dialog. Its button sends the request, and the wait
        // covers the asynchronous reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return alert();
    }

    @Test
    public void aBankTransferRequestIsRecordedForTheParent() {
        int before = backend.stockRequests.size();
        // The label combines the session's parent id, 11 here, with the parent's name.
        assertEquals("(11) -Sunil Patil", ((TextView) screen.findViewById(R.id.parentText)).getText().toString());
        type(R.id.amountInput, "5000");
        select(R.id.payModeSpinner, 1);
        select(R.id.bankSpinner, 1);
        // Picking a bank fills its details field with the bank's full name.
        assertEquals("Punjab National Bank", ((TextView) screen.findViewById(R.id.bankDetailsInput)).getText().toString());
        type(R.id.utrInput, "UTR778899");
        type(R.id.remarkInput, "paid by NEFT");
        select(R.id.balanceTypeSpinner, 1);
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals("Request To:(11)Sunil Patil\nAmount: 5000",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(alert().matches("Success: Stock request SR\\d+ of Rs. 5000.00 sent to Sunil Patil"));
        assertEquals("", ((EditText) screen.findViewById(R.id.amountInput)).getText().toString());

        assertEquals(before + 1, backend.stockRequests.size());
        // The new request sits at index before, the old size, because it is appended at the end of
        // the list.
        StockReq r = backend.stockRequests.get(before);
        // The stored record keeps the bank as a short code rather than the name shown, and balance
        // type position 1 is stored as DMT.
        assertEquals("dist1 sdist1 5000.0 Pending Bank Transfer PNB UTR778899 paid by NEFT DMT",
                String.join(" ", r.from, r.to, String.valueOf(r.amount), r.status, r.payMode, r.bankName, r.utrNo, r.remark, r.balanceType));
    }

    @Test
    public void eachPayModeAsksForItsFields() {
        // With nothing typed, validation stops at the amount first.
        submitAndConfirmNothing();
        assertEquals("Please enter Amount", error(R.id.amountInput));
        type(R.id.amountInput, "1000");

        // Cash: remark only
        assertTrue(shown(R.id.remarkInput) && !shown(R.id.utrInput) && !shown(R.id.bankSpinner) && !shown(R.id.layoutBankDetails));
        // Cash is the default pay mode and needs only a remark.
        submitAndConfirmNothing();
        assertEquals("Please enter Remark", error(R.id.remarkInput));

        // Bank Transfer: bank, UTR, remark
        select(R.id.payModeSpinner, 1);
        assertTrue(shown(R.id.utrInput) && shown(R.id.bankSpinner) && shown(R.id.layoutBankDetails));
        type(R.id.remarkInput, "r");
        submitAndConfirmNothing();
        // A missing bank is reported in an alert rather than as a field error.
        assertEquals("Error: Please select a bank", alert());
        select(R.id.bankSpinner, 2);
        assertEquals("State Bank of India", ((TextView) screen.findViewById(R.id.bankDetailsInput)).getText().toString());
        submitAndConfirmNothing();
        // With a bank chosen, the UTR number is checked next.
        assertEquals("Please enter UTR Number", error(R.id.utrInput));

        // Cash Deposit in Bank: bank and remark, no UTR
        select(R.id.payModeSpinner, 2);
        assertTrue(!shown(R.id.utrInput) && shown(R.id.bankSpinner));
        // Cash deposit needs no UTR, so with remark "r" and a bank already chosen, the request of
        // 1000 goes through and is shown with two decimals.
        assertTrue(submitAndConfirm().matches("Success: Stock request SR\\d+ of Rs. 1000.00 sent to Sunil Patil"));
        assertEquals("Cash Deposit in Bank", backend.stockRequests.get(backend.stockRequests.size() - 1).payMode);
    }

    /** Clicks Submit and checks that no confirm dialog came up. */
    void submitAndConfirmNothing() {
        ShadowDialog.reset();
        screen.findViewById(R.id.submitButton).performClick();
        // Passes when no dialog appeared or the latest dialog is an AlertDialog from validation,
        // meaning the custom confirm dialog did not open.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theServersRefusalIsShownAndClearsTheForm() {
        int before = backend.stockRequests.size();
        // Parent id 12 is set and the screen is rebuilt so the new id is used, and the server
        // refuses that parent.
        UserSession.parentId = 12;
        screen = Robolectric.setupActivity(StockRequestActivity.class);
        type(R.id.amountInput, "700");
        type(R.id.remarkInput, "cash");
        assertEquals("Error: Invalid parent", submitAndConfirm());
        assertEquals("", ((EditText) screen.findViewById(R.id.remarkInput)).getText().toString());
        // The refusal clears the form and adds no request to the backend.
        assertEquals(before, backend.stockRequests.size());
    }
}
