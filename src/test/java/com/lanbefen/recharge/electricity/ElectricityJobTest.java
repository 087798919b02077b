/*
 * Drives the electricity bill screen end to end under Robolectric: each test signs in a user,
 * opens the activity with open(), enters a consumer number and operator with lookUp(), then pays
 * and checks the dialogs, the form fields and the user's recharge balance in the backend. The
 * order of steps matters. The toolbar balance must have loaded before a lookup, and every HTTP
 * call from the lookup must have finished before any field is read. The three tests cover a bill
 * that is found, an unknown consumer paid through manual entry, and a bill returned without a
 * processing cycle.
 */
package com.lanbefen.recharge.electricity;

import static in.co.elrovo.AppHarness.await;
import static in.co.elrovo.AppHarness.backend;
import static in.co.elrovo.AppHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.lanbefen.model.TransferApiHolder;
import com.lanbefen.userContent.Messages;

import backend.Backend;
import in.co.elrovo.R;

@RunWith(RobolectricTestRunner.class)
public class ElectricityJobTest {

    /**
     * Signs in first so the activity finds a session, then waits until the toolbar shows the
     * starting balance of 2500.0. That wait means the balance request has returned before any
     * later step reads or compares amounts.
     */
    private ElectricityActivity open() {
        signIn("retailer1");
        ElectricityActivity a = Robolectric.buildActivity(ElectricityActivity.class).setup().get();
        await(() -> text(a, R.id.txtToolbarBalance).equals("\u20B9 2500.0"));
        return a;
    }

    private static String text(ElectricityActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Entering the number and picking operator position 1 starts the lookup. The first idle runs
     * the selection callback, the wait drains the shared HTTP client's dispatcher, and the second
     * idle runs the reply handlers posted back to the main thread.
     */
    private static void lookUp(ElectricityActivity a, String consumerNo) {
        ((EditText) a.findViewById(R.id.editConsumerNo)).setText(consumerNo);
        ((Spinner) a.findViewById(R.id.spSelectOp)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric's spinner may report the selection twice: let every lookup reply land
        await(() -> TransferApiHolder.httpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lookup fills the bill, Pay records it: the result is shown, the form resets and the balance falls. */
    @Test
    public void looksUpAndPaysABill() {
        // Keeps the backend handle so the balance after payment can be read from it directly, and
        // not only from the screen.
        Backend b = backend();
        ElectricityActivity a = open();
        lookUp(a, "170012345678");
        await(() -> text(a, R.id.txtConsName).equals("Ramesh Pawar"));
        assertEquals("4637", text(a, R.id.txtBillingUnit));
        assertEquals("07", text(a, R.id.txtPCycle));
        assertEquals("1240", text(a, R.id.edtAmount));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPay).getVisibility());

        // Clears earlier alerts so that alert() can only see the one the payment raises.
        ShadowAlertDialog.reset();
        a.findViewById(R.id.btnPay).performClick();
        await(() -> alert() != null && alert().startsWith("Success: Bill Payment Successful"));
        assertEquals("", text(a, R.id.txtConsName));
        assertEquals(View.GONE, a.findViewById(R.id.btnPay).getVisibility());
        // The bill of 1240 comes off the starting balance: 2500.0 - 1240 = 1260.0. This is checked
        // first in the backend and then in the toolbar once the refreshed balance arrives.
        assertEquals(1260.0, b.user("retailer1").rechargeBalance, 0.001);
        await(() -> text(a, R.id.txtToolbarBalance).equals("\u20B9 1260.0"));
        // Scans every message logged during the test and fails if any of them contains the text
        // RechargePin.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, String.valueOf(item.msg).contains("RechargePin"));
    }

    /**
     * Returns the latest alert as title, colon and message, such as "Error: Insufficient Balance",
     * or null when no alert has been shown since the last reset.
     */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    /** An unknown consumer: the dialog offers manual entry; the details typed in are checked, then paid. */
    @Test
    public void unknownConsumerIsPaidByManualEntry() {
        Backend b = backend();
        ElectricityActivity a = open();
        lookUp(a, "1799999999");
        // Waits for the custom dialog that holds the text_dialog view, not for just any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please check consumer Number or Fill Details Manually",
                ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        ((Button) dialog.findViewById(R.id.btn_dialog)).performClick();
        // Clicking the dialog's button shows the detail layout and the Pay button, with no lookup
        // result filled in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.LayViewdetails).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPay).getVisibility());

        ((EditText) a.findViewById(R.id.txtConsName)).setText("Suresh Jagtap");
        ((EditText) a.findViewById(R.id.txtBillingUnit)).setText("4520");
        ((EditText) a.findViewById(R.id.edtAmount)).setText("5000");
        a.findViewById(R.id.btnPay).performClick();
        // With the cycle left empty, Pay stops at the field checks and sets the error on the cycle
        // field, built from the shared format with "PCycle".
        assertEquals(String.format(Messages.enterFieldFormat, "PCycle"), ((EditText) a.findViewById(R.id.txtPCycle)).getError());

        ((EditText) a.findViewById(R.id.txtPCycle)).setText("05");
        a.findViewById(R.id.btnPay).performClick();
        await(() -> "Error: Insufficient Balance".equals(alert()));
        // 5000 exceeds the 2500.0 balance, so the refused payment leaves the backend balance
        // unchanged.
        assertEquals(2500.0, b.user("retailer1").rechargeBalance, 0.001);

        ((EditText) a.findViewById(R.id.edtAmount)).setText("300");
        a.findViewById(R.id.btnPay).performClick();
        await(() -> alert().startsWith("Success: Bill Payment Successful"));
        // After the amount is lowered to 300 the payment goes through: 2500.0 - 300 = 2200.0.
        assertEquals(2200.0, b.user("retailer1").rechargeBalance, 0.001);
    }

    /** A bill without a processing cycle is refused as invalid, and nothing is filled in. */
    @Test
    public void billWithoutCycleIsInvalid() {
        // Called only for its effect on the harness; this test reads no balance.
        backend();
        ElectricityActivity a = open();
        lookUp(a, "170055555555");
        // The expected alert is built from the shared message text, so the test follows any change
        // to Messages.invalidBillDetails.
        await(() -> ("Error: " + Messages.invalidBillDetails).equals(alert()));
        assertEquals("", text(a, R.id.txtConsName));
        assertEquals(View.GONE, a.findViewById(R.id.btnPay).getVisibility());
    }
}
