/*
 * Exercises TransferActivity, opened directly with the extras a beneficiary row sends for sender
 * 9876500001. Each test signs in as a given user, types an amount, confirms, and reads the first
 * line of the result dialog. It then checks that user's DMR balance on the backend. Covered are
 * the amount refusals made on the screen, the branch IFSC that NEFT asks for when the
 * beneficiary's IFSC is bank-wide, and the server's own refusals.
 */
package com.lanbefen.moneyTransfer.transfer;

import static com.lanbefen.moneyTransfer.MoneyScreens.alertAfter;
import static com.lanbefen.moneyTransfer.MoneyScreens.click;
import static com.lanbefen.moneyTransfer.MoneyScreens.dialogView;
import static com.lanbefen.moneyTransfer.MoneyScreens.error;
import static com.lanbefen.moneyTransfer.MoneyScreens.text;
import static com.lanbefen.moneyTransfer.MoneyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.lanbefen.model.TransferApiHolder;
import com.lanbefen.userContent.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The transfer screen's rules: amount checks, the NEFT IFSC check, and the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    Backend backend;

    @Before
    public void start() {
        backend = AppHarness.backend();
    }

    /** The screen for a beneficiary of sender 9876500001, as a beneficiary row opens it (signed in before). */
    TransferActivity open(String id, String name, String account, String ifsc, String bank) {
        Intent intent = new Intent().putExtra("Name", name).putExtra("AccNo", account).putExtra("IFSC", ifsc)
                .putExtra("BenifId", id).putExtra("BenifName", name).putExtra("BankName", bank)
                .putExtra("SenderId", "501").putExtra("SenderNumber", "9876500001");
        return Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
    }

    TransferActivity toKavita() {
        // Kavita's IFSC HDFC0000000 is bank-wide, which the NEFT test relies on.
        return open("7002", "Kavita Pawar", "50100234567", "HDFC0000000", "HDFC BANK");
    }

    String transfer(TransferActivity screen, String amount) {
        View form = screen.getWindow().getDecorView();
        type(form, R.id.editAmount, amount);
        click(form, R.id.transferButton);
        // Presses Yes on the confirm dialog. The result text can span several lines, and only its
        // first line is returned.
        click(dialogView(R.id.btnYes), R.id.btnYes);
        return text(dialogView(R.id.btn_dialog), R.id.text_dialog).split("\n")[0];
    }

    @Test
    public void anEmptyAmountOrOneOverTheLimitIsRefusedOnTheScreen() {
        AppHarness.signIn("sdist1");
        TransferActivity screen = toKavita();
        View form = screen.getWindow().getDecorView();
        // An empty amount is caught as a field error before any dialog opens.
        click(form, R.id.transferButton);
        assertEquals("Please enter Amount", error(form, R.id.editAmount));
        // 25001 is one over the limit: it gets an alert instead of a confirm, and the Transfer
        // button stays visible.
        type(form, R.id.editAmount, "25001");
        assertEquals(Messages.amountLimitExceeded, alertAfter(() -> click(form, R.id.transferButton)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.transferButton).getVisibility());
        type(form, R.id.editAmount, "100");
        click(form, R.id.transferButton);
        // Closing the confirm dialog cancels, so sdist1's 60000 stays untouched.
        click(dialogView(R.id.btnClose), R.id.btnClose);
        assertEquals(View.VISIBLE, form.findViewById(R.id.transferButton).getVisibility());
        assertEquals(60000.0, backend.user("sdist1").dmrBalance, 0.001);

        TransferActivity again = toKavita();
        // A fresh screen sends 25000, the limit itself, and the balance drops from 60000 to 35000.
        assertEquals("IMPS Transaction Successful", transfer(again, "25000"));
        assertEquals(35000.0, backend.user("sdist1").dmrBalance, 0.001);
    }

    @Test
    public void neftAsksForABranchIfscWhereTheBeneficiaryHasABankWideOne() {
        AppHarness.signIn("retailer1");
        TransferActivity screen = toKavita();
        ((Spinner) screen.findViewById(R.id.spinnerTransferType)).setSelection(1);
        // Position 1 selects NEFT, which runs an IFSC check; the wait holds until the check
        // reports the bank-wide code as found.
        AppHarness.await(() -> screen.ifscFound);
        View form = screen.getWindow().getDecorView();
        type(form, R.id.editAmount, "100");
        click(form, R.id.transferButton);
        // Because that IFSC was found, Transfer first asks for a branch IFSC.
        View ask = dialogView(R.id.editIFSC);
        type(ask, R.id.editIFSC, "HDFC01");
        click(ask, R.id.btnYes);
        // A six-character code is refused. The eleven-character one below is accepted and leads on
        // to the usual confirm dialog.
        assertEquals("Please Enter Correct IFSC", error(ask, R.id.editIFSC));
        type(ask, R.id.editIFSC, "HDFC0000123");
        click(ask, R.id.btnYes);
        click(dialogView(R.id.btnYes), R.id.btnYes);
        assertEquals("NEFT Transaction Successful", text(dialogView(R.id.btn_dialog), R.id.text_dialog).split("\n")[0]);

        TransferActivity toBranch = open("7001", "Suresh Pawar", "30012345678", "SBIN0001234", "STATE BANK OF INDIA");
        ((Spinner) toBranch.findViewById(R.id.spinnerTransferType)).setSelection(1);
        // the check answers "Not Found" for a branch IFSC, so Transfer goes straight to confirm
        AppHarness.await(() -> "NEFT".equals(toBranch.transferType)
                && TransferApiHolder.httpClient.dispatcher().runningCallsCount() == 0);
        // No running calls only shows that the reply has arrived. Idling the main looper runs the
        // callback that decides ifscFound.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toBranch.ifscFound);
        assertEquals("NEFT Transaction Successful", transfer(toBranch, "100"));
        // Two NEFT transfers of 100 each take retailer1 from 1200 to 1000.
        assertEquals(1000.0, backend.user("retailer1").dmrBalance, 0.001);
    }

    @Test
    public void theServersRefusalsAndAFailedTransferAreShown() {
        AppHarness.signIn("retailer1");
        TransferActivity screen = toKavita();
        // 5000 is more than retailer1's 1200, so the server refuses it and the balance stays.
        assertEquals("Insufficient Balance", transfer(screen, "5000"));
        assertEquals(1200.0, backend.user("retailer1").dmrBalance, 0.001);

        TransferActivity unheld = open("7003", "Vinod Pawar", "11110000999", "ICIC0004567", "ICICI BANK");
        // Here a failed transfer still takes the 200 from the balance, 1200 to 1000; the report's
        // refund is what returns such amounts.
        assertEquals("IMPS Transaction Failed", transfer(unheld, "200"));
        assertEquals(1000.0, backend.user("retailer1").dmrBalance, 0.001);
    }
}
