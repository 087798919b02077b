/*
 * Drives the money-transfer sender screen through its jobs. Each test signs in as retailer1 and
 * starts on a fresh screen. Typing a sender number starts a lookup, which either lists beneficiary
 * rows or starts the add screen. The helpers wait for those rows or for the started intent, then
 * walk the OTP dialogs that registration, deletion and verification raise, entering the code the
 * backend issued for that kind and number. When an add screen finishes, its result is handed back
 * to the sender screen by hand, so the refreshed list can be checked.
 */
package com.lanbefen.moneyTransfer;

import static com.lanbefen.moneyTransfer.MoneyScreens.alertAfter;
import static com.lanbefen.moneyTransfer.MoneyScreens.click;
import static com.lanbefen.moneyTransfer.MoneyScreens.dialogView;
import static com.lanbefen.moneyTransfer.MoneyScreens.error;
import static com.lanbefen.moneyTransfer.MoneyScreens.rows;
import static com.lanbefen.moneyTransfer.MoneyScreens.text;
import static com.lanbefen.moneyTransfer.MoneyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.lanbefen.moneyTransfer.addBeneficiary.AddBeneficiaryActivity;
import com.lanbefen.moneyTransfer.getSenderDetails.GetSenderDetailsFragment;
import com.lanbefen.moneyTransfer.transfer.TransferActivity;
import com.lanbefen.userContent.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** Money transfer from the sender screen: lookup, adding senders and beneficiaries, deleting, verifying, transfer. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferJobsTest {

    /**
     * Tests read issued OTPs and users' DMR balances from this backend to check what the screens
     * did.
     */
    Backend backend;
    /**
     * Kept beside screen so registerWithOtp can move the sender screen through pause, stop,
     * restart and resume.
     */
    ActivityController<GetSenderDetailsFragment> controller;
    GetSenderDetailsFragment screen;

    @Before
    public void open() {
        // The backend is taken before signing in, and every test then starts on a new sender
        // screen.
        backend = AppHarness.backend();
        AppHarness.signIn("retailer1");
        newScreen();
    }

    void newScreen() {
        // Replaces both controller and screen, so a test can look a number up afresh after an
        // earlier screen was left inside a dialog.
        controller = Robolectric.buildActivity(GetSenderDetailsFragment.class).setup();
        screen = controller.get();
    }

    List<View> lookup(String mobile, int rows) {
        // Typing the number is what starts the lookup; no button is pressed. rows then expects the
        // given count of rows in the list.
        type(screen.getWindow().getDecorView(), R.id.senderNumber, mobile);
        return rows((RecyclerView) screen.findViewById(R.id.recyclerView), rows);
    }

    /** The add screen that the lookup of an unregistered number (or of a sender without beneficiaries) opens. */
    AddBeneficiaryActivity addScreenFor(String mobile, String type) {
        type(screen.getWindow().getDecorView(), R.id.senderNumber, mobile);
        // The lookup answers asynchronously, so this waits until the screen has started another
        // activity before its intent is read.
        AppHarness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).peekNextStartedActivity();
        // In these tests the unregistered 9876512345 gives SenderBenif, while the known sender
        // 9876500002, who has no beneficiaries, gives Benif.
        assertEquals(type, started.getStringExtra("Type"));
        assertEquals(mobile, started.getStringExtra("SenderMobileNo"));
        AddBeneficiaryActivity add = AppHarness.next(screen);
        // The bank-name field only gets its adapter once the bank list has arrived, and the
        // bank-picking test types into it straight away.
        AppHarness.await(() -> ((AutoCompleteTextView) add.findViewById(R.id.edtBankName)).getAdapter() != null);
        return add;
    }

    /** Submits the add screen, enters the OTP the backend sent, confirms the success dialog, and returns. */
    void registerWithOtp(AddBeneficiaryActivity add, String mobile) {
        // Read before submitting, because receiveResult later needs the same intent that started
        // this screen.
        Intent started = add.getIntent();
        click(add.getWindow().getDecorView(), R.id.btnSubmit);
        View otp = dialogView(R.id.editOTP);
        // The backend files each OTP under its kind followed by the sender number, e.g.
        // REGISTRATION 9876512345.
        type(otp, R.id.editOTP, backend.otp("REGISTRATION " + mobile));
        click(otp, R.id.btnSubmit);
        View done = dialogView(R.id.btn_dialog);
        assertEquals("Beneficiary Register Successfully", text(done, R.id.text_dialog));
        click(done, R.id.btn_dialog);
        assertEquals(mobile, shadowOf(add).getResultIntent().getStringExtra("SenderNo"));
        // back on the sender screen, as Android returns to it
        controller.pause().stop().restart();
        // Delivers the add screen's result code and intent between restart and resume, where
        // Android would call onActivityResult. The callers then expect the new beneficiary in the
        // sender screen's list.
        shadowOf(screen).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        controller.resume();
    }

    @Test
    public void senderLookupListsBeneficiariesOrOpensTheAddSenderScreen() {
        // Sender 9876500001 already has three beneficiaries, so the lookup lists them and shows
        // the add-beneficiary button.
        List<View> rows = lookup("9876500001", 3);
        assertEquals("Suresh Pawar", text(rows.get(0), R.id.txtBenifName));
        assertEquals("30012345678", text(rows.get(0), R.id.txtAccNo));
        assertEquals("SBIN0001234", text(rows.get(0), R.id.txtIFSC));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addBeneficiaryButton).getVisibility());

        addScreenFor("9876512345", "SenderBenif");

        // A leading space followed by nine digits is not taken as a number, so the field shows an
        // error instead of starting a lookup.
        type(screen.getWindow().getDecorView(), R.id.senderNumber, " 987654321");
        assertEquals("Please Enter Sender Number", error(screen.getWindow().getDecorView(), R.id.senderNumber));
    }

    @Test
    public void aNewSenderIsRegisteredWithItsFirstBeneficiary() {
        AddBeneficiaryActivity add = addScreenFor("9876512345", "SenderBenif");
        View form = add.getWindow().getDecorView();
        // Each submit reports only the first field still empty: sender name, then beneficiary
        // name, then account number, as each is filled in turn.
        click(form, R.id.btnSubmit);
        assertEquals("Please enter Sender Name", error(form, R.id.edtSenderName));
        type(form, R.id.edtSenderName, "Ganesh Rao");
        click(form, R.id.btnSubmit);
        assertEquals("Please enter Beneficiary Name", error(form, R.id.edtBeneficiaryName));
        type(form, R.id.edtBeneficiaryName, "Mahesh Kulkarni");
        click(form, R.id.btnSubmit);
        assertEquals("Please enter Account Number", error(form, R.id.edtAccountNo));
        type(form, R.id.edtAccountNo, "004501500321");

        type(form, R.id.edtIfsc, "ICIC0004567");
        // Typing an IFSC starts a branch lookup, and the details card only becomes visible when
        // the reply arrives.
        AppHarness.await(() -> add.findViewById(R.id.cardBankDetails).getVisibility() == View.VISIBLE);
        assertEquals("ICICI BANK", text(form, R.id.txtBankName));
        assertEquals("ANDHERI EAST", text(form, R.id.txtBranch));
        assertEquals("8 MAROL NAKA, ANDHERI EAST", text(form, R.id.txtAddress));
        assertEquals("MUMBAI", text(form, R.id.txtCity));

        registerWithOtp(add, "9876512345");
        // After registration the sender screen lists the new sender's single beneficiary and keeps
        // the number in its field.
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        assertEquals("Mahesh Kulkarni", text(rows.get(0), R.id.txtBenifName));
        assertEquals("9876512345", text(screen.getWindow().getDecorView(), R.id.senderNumber));
    }

    @Test
    public void aBeneficiaryIsAddedToAKnownSenderWithABankPickedFromTheList() {
        AddBeneficiaryActivity add = addScreenFor("9876500002", "Benif");
        View form = add.getWindow().getDecorView();
        // In Benif mode the sender is already known, so the sender-name card is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.cardSenderName).getVisibility());
        type(form, R.id.edtBeneficiaryName, "Deepa Shinde");
        type(form, R.id.edtAccountNo, "60221144557");
        AutoCompleteTextView bank = (AutoCompleteTextView) add.findViewById(R.id.edtBankName);
        bank.setText("mahar");
        // Typing part of a bank name filters the adapter, and the wait holds until exactly one
        // bank matches.
        AppHarness.await(() -> bank.getAdapter().getCount() == 1);
        bank.showDropDown();
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The popup list has no size under Robolectric until it is measured and laid out, and only
        // after that does it have a child to click.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1080, 600);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, suggestions.getItemIdAtPosition(0));
        assertEquals("BANK OF MAHARASHTRA", bank.getText().toString());

        registerWithOtp(add, "9876500002");
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        assertEquals("Deepa Shinde", text(rows.get(0), R.id.txtBenifName));
        // With the bank picked from the list instead of an IFSC typed, the saved row shows
        // MAHB0000000 as its IFSC.
        assertEquals("MAHB0000000", text(rows.get(0), R.id.txtIFSC));
    }

    @Test
    public void aDeletedBeneficiaryLeavesTheList() {
        // Deletes the third of the sender's three rows. The confirm dialog is located by its
        // btnNo, and its btn_dialog goes on to the OTP dialog.
        click(lookup("9876500001", 3).get(2), R.id.btnDelete);
        click(dialogView(R.id.btnNo), R.id.btn_dialog);
        View otp = dialogView(R.id.editOTP);
        type(otp, R.id.editOTP, backend.otp("DELETEBENEFICIARY 9876500001"));
        assertEquals("Beneficiary Deleted Successfully", alertAfter(() -> click(otp, R.id.btnSubmit)));
        // Two rows remain, and Kavita Pawar has moved into the second place.
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.recyclerView), 2);
        assertEquals("Kavita Pawar", text(rows.get(1), R.id.txtBenifName));
    }

    @Test
    public void aVerifiedAccountShowsTheBanksNameAndThenVerified() {
        View row = lookup("9876500001", 3).get(0);
        // The first row is not yet verified, so its verify icon is showing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageVerify).getVisibility());
        click(row, R.id.imageVerify);
        click(dialogView(R.id.btnNo), R.id.btn_dialog);
        View confirm = dialogView(R.id.txtTrnsStatus);
        // The dialog shows the account holder's name as the bank returns it, which differs from
        // the name the row was saved with.
        assertEquals("SURESH R PAWAR", text(confirm, R.id.txtName));
        assertEquals("SUCCESS", text(confirm, R.id.txtTrnsStatus));
        assertEquals("Account Verified Successfully", alertAfter(() -> click(confirm, R.id.btnComplaint)));

        // Re-reading the list shows the verified icon in place of the verify one, and the bank's
        // name now stands as the beneficiary name.
        View verified = rows((RecyclerView) screen.findViewById(R.id.recyclerView), 3).get(0);
        assertEquals(View.VISIBLE, verified.findViewById(R.id.imageVerified).getVisibility());
        assertEquals(View.GONE, verified.findViewById(R.id.imageVerify).getVisibility());
        assertEquals("SURESH R PAWAR", text(verified, R.id.txtBenifName));
    }

    @Test
    public void aTransferFromARowMovesTheDmrBalance() {
        click(lookup("9876500001", 3).get(0), R.id.btnTransfer);
        TransferActivity transfer = AppHarness.next(screen);
        View form = transfer.getWindow().getDecorView();
        assertEquals("Suresh Pawar", text(form, R.id.txtName));
        assertEquals("STATE BANK OF INDIA", text(form, R.id.txtBankName));
        type(form, R.id.editAmount, "1000");
        click(form, R.id.transferButton);
        View confirm = dialogView(R.id.btnYes);
        // The confirm dialog repeats the amount and shows IMPS as the transfer type.
        assertEquals("1000", text(confirm, R.id.txtAmount));
        assertEquals("IMPS", text(confirm, R.id.txtType));
        click(confirm, R.id.btnYes);
        View result = dialogView(R.id.btn_dialog);
        assertEquals("IMPS Transaction Successful", text(result, R.id.text_dialog).split("\n")[0]);
        // retailer1's DMR balance falls by the 1000 sent, from 1200 to 200.
        assertEquals(200.0, backend.user("retailer1").dmrBalance, 0.001);
        click(result, R.id.btn_dialog);
        // Closing the result dialog hands the sender number back in the transfer screen's result.
        assertEquals("9876500001", shadowOf(transfer).getResultIntent().getStringExtra("SenderNo"));
    }

    @Test
    public void aWrongOtpRegistersAndDeletesNothing() {
        AddBeneficiaryActivity add = addScreenFor("9876512345", "SenderBenif");
        View form = add.getWindow().getDecorView();
        type(form, R.id.edtSenderName, "Ganesh Rao");
        type(form, R.id.edtBeneficiaryName, "Mahesh Kulkarni");
        type(form, R.id.edtAccountNo, "004501500321");
        type(form, R.id.edtIfsc, "ICIC0004567");
        AppHarness.await(() -> add.findViewById(R.id.cardBankDetails).getVisibility() == View.VISIBLE);
        click(form, R.id.btnSubmit);
        View otp = dialogView(R.id.editOTP);
        // Picks a code sure to differ from the one issued: 111111 if the real OTP happens to be
        // 000000, otherwise 000000.
        type(otp, R.id.editOTP, "000000".equals(backend.otp("REGISTRATION 9876512345")) ? "111111" : "000000");
        assertEquals(Messages.OTP_NOT_VERIFIED, alertAfter(() -> click(otp, R.id.btnSubmit)));
        // No result intent means the add screen stayed open and registered nothing.
        assertNull(shadowOf(add).getResultIntent());
        newScreen();
        // A fresh lookup of the same number still opens the add screen in SenderBenif mode, so the
        // sender was not registered.
        addScreenFor("9876512345", "SenderBenif");

        click(lookup("9876500001", 3).get(0), R.id.btnDelete);
        click(dialogView(R.id.btnNo), R.id.btn_dialog);
        View deleteOtp = dialogView(R.id.editOTP);
        // the registration OTP is of another kind
        type(deleteOtp, R.id.editOTP, backend.otp("REGISTRATION 9876512345"));
        // A delete OTP was issued, so the refusal below comes from entering an OTP of the wrong
        // kind, not from a missing code.
        assertNotNull(backend.otp("DELETEBENEFICIARY 9876500001"));
        assertEquals("Not Verified", alertAfter(() -> click(deleteOtp, R.id.btnSubmit)));
        newScreen();
        // A fresh screen still lists all three rows, so nothing was deleted.
        lookup("9876500001", 3);
    }

    @Test
    public void aStatusOtherThanSuccessOrFailureIsShown() {
        // With a token the backend rejects, the lookup's reply carries a status other than success
        // or failure, and the screen shows that status text as an alert.
        com.lanbefen.userContent.UserSession.token = "stale";
        assertEquals("Invalid Token", alertAfter(() -> type(screen.getWindow().getDecorView(), R.id.senderNumber, "9876500001")));
    }
}
