/*
 * Checks the money-transfer report as retailer1. Searching a date range lists transfers with
 * coloured status badges. A failed transfer offers a refund, confirmed by an OTP sent to the
 * sender, and the backend files that OTP under REFUND plus the transaction id shown in the row.
 * The receipt screen is built from intent extras and saves itself as an image.
 */
package com.lanbefen.moneyTransfer.report;

import static com.lanbefen.moneyTransfer.MoneyScreens.alertAfter;
import static com.lanbefen.moneyTransfer.MoneyScreens.click;
import static com.lanbefen.moneyTransfer.MoneyScreens.dialogView;
import static com.lanbefen.moneyTransfer.MoneyScreens.rows;
import static com.lanbefen.moneyTransfer.MoneyScreens.text;
import static com.lanbefen.moneyTransfer.MoneyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanbefen.model.api.TransferApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The money-transfer report with its refund, and the receipt screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTxReportTest {

    Backend backend;
    MoneyTxReportActivity screen;

    @Before
    public void open() {
        backend = AppHarness.backend();
        AppHarness.signIn("retailer1");
        // Each test starts on a fresh report screen whose starting range finds a single transfer
        // from today.
        screen = Robolectric.setupActivity(MoneyTxReportActivity.class);
    }

    List<View> search(int rows) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The list is only filled once Search is pressed; rows then expects the given count.
        click(screen.getWindow().getDecorView(), R.id.btnSearch);
        return rows(list, rows);
    }

    /** The requests sent so far have been answered (the refund OTP is sent without a sign on the screen). */
    static void awaitReplies() {
        // Waits until the OkHttp client behind TransferApi has no call in flight, so the backend
        // has issued the refund OTP before a test reads it.
        AppHarness.await(() -> TransferApi.httpClient.dispatcher().runningCallsCount() == 0);
    }

    static int colour(View row) {
        // Reads the colour last set on the status label's GradientDrawable background, which is
        // where the row tints its badge.
        return shadowOf((GradientDrawable) row.findViewById(R.id.txtStatu).getBackground()).getLastSetColor();
    }

    @Test
    public void theRangesTransfersAreListedWithStatusColours() {
        List<View> today = search(1);
        assertEquals("FAILED", text(today.get(0), R.id.txtStatu));
        assertEquals(View.VISIBLE, today.get(0).findViewById(R.id.txtRefund).getVisibility());

        click(screen.getWindow().getDecorView(), R.id.txtFromDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -3);
        // Moves the From date three days back, so the range also covers an older, successful
        // transfer.
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the picker's OK button posted to the main looper, so the new date is in
        // place before Search.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> rows = search(2);
        assertEquals("SUCCESS", text(rows.get(1), R.id.txtStatu));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.txtRefund).getVisibility());
        assertEquals("9876500001", text(rows.get(1), R.id.txtSenderNo));
        assertEquals("50100234567", text(rows.get(1), R.id.txtAcNo));
        assertEquals("IMPS", text(rows.get(1), R.id.txtTxType));
        assertEquals("500.00", text(rows.get(1), R.id.txtAmount));
        assertEquals("1500.0", text(rows.get(1), R.id.txtCommi));
        // SUCCESS is tinted green and FAILED red.
        assertEquals(Color.parseColor("#FF5BB94D"), colour(rows.get(1)));
        assertEquals(Color.parseColor("#FFE63C46"), colour(rows.get(0)));
    }

    @Test
    public void aFailedTransferIsRefundedWithTheSendersOtp() {
        View row = search(1).get(0);
        // The shown transaction id has two leading characters ahead of the id the refund OTP is
        // filed under.
        String id = text(row, R.id.txtTxId).substring(2);
        click(row, R.id.txtRefund);
        click(dialogView(R.id.btnNo), R.id.btn_dialog);
        View refund = dialogView(R.id.editOTP);
        assertEquals("9876500001", text(refund, R.id.txtSenderNo));
        awaitReplies();

        // Picks a code sure to differ from the one issued: 111111 if the real OTP is 000000,
        // otherwise 000000.
        type(refund, R.id.editOTP, "000000".equals(backend.otp("REFUND " + id)) ? "111111" : "000000");
        assertEquals("Invalid OTP", alertAfter(() -> click(refund, R.id.btnSubmit)));
        // A wrong OTP refunds nothing, so the balance stays at 1200.
        assertEquals(1200.0, backend.user("retailer1").dmrBalance, 0.001);

        // The refund is started again from a fresh search.
        click(search(1).get(0), R.id.txtRefund);
        click(dialogView(R.id.btnNo), R.id.btn_dialog);
        View again = dialogView(R.id.editOTP);
        awaitReplies();
        type(again, R.id.editOTP, backend.otp("REFUND " + id));
        click(again, R.id.btnSubmit);
        // The refund lands asynchronously, so the test waits for the balance to rise from 1200 to
        // 1500 before the row reads REFUNDED.
        AppHarness.await(() -> backend.user("retailer1").dmrBalance == 1500.0);
        assertEquals("REFUNDED", text(search(1).get(0), R.id.txtStatu));
    }

    @Test
    public void theReceiptShowsTheTransferAndSavesTheScreenAsAnImage() {
        Intent intent = new Intent().putExtra("TransType", "IMPS").putExtra("TxId", "MT7").putExtra("AccountNo", "30012345678")
                .putExtra("Amount", "1000.0").putExtra("BankName", "STATE BANK OF INDIA").putExtra("BenifName", "Suresh Pawar")
                .putExtra("PayDate", "16/12/2026 10:30:00").putExtra("SenderName", "9876500001");
        ReportReceiptActivity receipt = Robolectric.buildActivity(ReportReceiptActivity.class, intent).setup().get();
        View page = receipt.getWindow().getDecorView();
        assertEquals("Funds Transfer Through –: IMPS", text(page, R.id.txtTransType));
        // The message ends with the TxId extra, given as the transaction reference.
        assertTrue(text(page, R.id.txtMessage).endsWith("Transaction Ref No is MT7"));
        assertEquals("Suresh Pawar", text(page, R.id.txtBenifName));
        assertEquals("1000.0", text(page, R.id.txtAmount));

        click(page, R.id.btnSave);
        // Save writes the page to an image file and starts a viewer on it with ACTION_VIEW and an
        // image type.
        Intent view = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File image = new File(view.getData().getPath());
        assertTrue(image.getName().startsWith("Money Transfer Receipt(") && image.length() > 0);
    }
}
