/*
 * Exercises balance transfer and reversal between a signed-in user and members of its downline,
 * checking the dialogs on screen and the balances the backend holds afterwards. openTab() signs
 * in, builds HomeActivity, finds the transfer page among the tabs' child fragments with page() and
 * waits in loaded() until its member list and balance have arrived. ActivationFragmentTest reuses
 * page(). fill() drives the form as a user would, confirmText() reads the confirm dialog, and
 * confirmAndAwait() presses Yes and returns the reply's alert through alert() as "title: message".
 * Spinner position 1 moves recharge balance and position 2 moves utility balance, as the balance
 * checks show.
 */
package com.lanbefen.balanceTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.userContent.UserSession;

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

/** The Balance Transfer page of the "Balance Tx." tab and the Balance Reverse screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTransferJobsTest {

    Backend backend;

    @Before
    public void start() {
        backend = AppHarness.backend();
        ShadowAlertDialog.reset();
        // Both trackers are cleared, so getLatestDialog() and getLatestAlertDialog() only see
        // dialogs from the running test.
        ShadowDialog.reset();
    }

    /** The Balance Transfer page as the "Balance Tx." tab of HomeActivity shows it, members and balance loaded. */
    static BalanceTransferFragment openTab(String userName) {
        AppHarness.signIn(userName);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        // Polls because the tab inflates the transfer page asynchronously after setup().
        AppHarness.await(() -> page(home, BalanceTransferFragment.class) != null);
        return loaded(page(home, BalanceTransferFragment.class));
    }

    /** The page of this type in the tabs of the home screen, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        // Walks the top-level tab fragments, then the child fragments of each added tab, and
        // returns the first one of the asked type that already has a view.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return (T) f;
            }
        }
        // Null while no tab has inflated a matching page, which lets callers poll with await()
        // until it appears.
        return null;
    }

    static BalanceTransferFragment loaded(BalanceTransferFragment page) {
        AutoCompleteTextView member = page.getView().findViewById(R.id.memberAutoComplete);
        // All three conditions must hold before filling: the member dropdown has its adapter, and
        // the page holds its balance and downline list, meaning both replies have arrived.
        AppHarness.await(() -> member.getAdapter() != null && page.rechargeBalance != null && page.downlineAdapter != null);
        return page;
    }

    /** Picks the member with this user name from the dropdown, then type and amount, and clicks Transfer. */
    static void fill(BalanceTransferFragment page, String member, int type, String amount) {
        AutoCompleteTextView auto = page.getView().findViewById(R.id.memberAutoComplete);
        // A null member leaves the dropdown untouched, which the validation test uses to submit
        // without a member.
        if (member != null) {
            // what a tap on the dropdown row does: the row's text in the field, then the field's item listener
            ListView rows = new ListView(page.getContext());
            rows.setAdapter(auto.getAdapter());
            for (int i = 0; i < rows.getCount(); i++) {
                // Matching on the user name plus a space keeps retailer1 from matching a row for a
                // longer name that starts the same way; if several rows match, the last one wins,
                // and if none match nothing is picked.
                if (rows.getItemAtPosition(i).toString().startsWith(member + " ")) {
                    // Passing false sets the text without filtering, so the dropdown does not pop
                    // up as it would on typing.
                    auto.setText(rows.getItemAtPosition(i).toString(), false);
                    // Calling the field's own item listener records the pick in the page just as a
                    // real tap on the row would.
                    auto.getOnItemClickListener().onItemClick(rows, null, i, i);
                }
            }
        }
        ((Spinner) page.getView().findViewById(R.id.typeSpinner)).setSelection(type);
        // The spinner's selection callback is posted, so the looper is idled to let the page see
        // the type before the amount is typed and Transfer is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.getView().findViewById(R.id.amountInput)).setText(amount);
        page.getView().findViewById(R.id.transferButton).performClick();
    }

    static String confirmText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
    }

    /** Yes in the confirm dialog; the title and text of the dialog that the reply brings. */
    static String confirmAndAwait() {
        // Pressing Yes sends the request, and the reply arrives later as an AlertDialog, so this
        // waits for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return alert();
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Joins title and message, so expected strings start with the dialog's title ("Error" or
        // "Failed"); returns null when no alert has been shown.
        return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    @Test
    public void transferMovesBalanceToTheMemberAndTheListBelowSearches() {
        BalanceTransferFragment page = openTab("dist1");
        // dist1 has two downline members, and typing in the search box filters the list below down
        // to the one whose name matches.
        assertEquals(2, page.downlineAdapter.getItemCount());
        ((EditText) page.getView().findViewById(R.id.editSearch)).setText("retailer2");
        assertEquals(1, page.downlineAdapter.getItemCount());

        fill(page, "retailer2", 1, "500");
        assertEquals("Name : retailer2\nMember ID: 102\nAmount: 500", confirmText());
        // The success message is read with the dialog's title Error in front, as alert() builds
        // it, and it names the member's full name, not the user name.
        assertEquals("Error: Balance of Rs. 500.00 transferred to Anita Gaikwad successfully", confirmAndAwait());
        // Type 1 moves recharge balance: dist1 goes from 30000 to 29500 and retailer2 from 1800 to
        // 2300.
        assertEquals(29500.0, backend.user("dist1").rechargeBalance, 0.001);
        assertEquals(2300.0, backend.user("retailer2").rechargeBalance, 0.001);
        // Only the amount is cleared after a transfer; the page stays usable for the next one.
        assertEquals("", ((EditText) page.getView().findViewById(R.id.amountInput)).getText().toString());

        // Cleared so that the wait in the next confirmAndAwait() sees the new reply, not this one.
        ShadowAlertDialog.reset();
        fill(page, "retailer1", 2, "300");
        confirmAndAwait();
        // Type 2 moves utility balance: dist1 goes from 5000 to 4700 and retailer1 from 800 to
        // 1100.
        assertEquals(4700.0, backend.user("dist1").utilityBalance, 0.001);
        assertEquals(1100.0, backend.user("retailer1").utilityBalance, 0.001);
    }

    @Test
    public void missingFieldsAndTooLargeAmountsAreRefusedBeforeSending() {
        BalanceTransferFragment page = openTab("dist1");
        AutoCompleteTextView member = page.getView().findViewById(R.id.memberAutoComplete);
        EditText amount = page.getView().findViewById(R.id.amountInput);

        // Each refusal here happens on the device: a missing member and a missing amount set field
        // errors, while a missing type shows an alert.
        fill(page, null, 1, "100");
        assertEquals("Please select member from downline", member.getError().toString());
        fill(page, "retailer1", 0, "100");
        assertEquals("Error: Please select type", alert());
        fill(page, "retailer1", 1, "");
        assertEquals("Please enter valid amount", amount.getError().toString());

        // 30001 is one more than dist1's recharge balance of 30000, so the page refuses it before
        // sending anything.
        fill(page, "retailer1", 1, "30001");
        assertEquals("Error: Insufficient balance to transfer amount", alert());
        ShadowAlertDialog.reset();
        // 5001 exceeds the 5000 utility balance; the alert is the latest dialog, so no confirm
        // dialog was opened.
        fill(page, "retailer1", 2, "5001");
        assertEquals("Error: Insufficient balance to transfer amount", alert());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // dist1's recharge balance is unchanged, showing that none of these attempts reached the
        // server.
        assertEquals(30000.0, backend.user("dist1").rechargeBalance, 0.001);
    }

    @Test
    public void aRetailersTabOpensOnAnEmptyListWithoutAnError() {
        BalanceTransferFragment page = openTab("retailer1");
        // A retailer has no downline, so the list is empty, and that empty reply must not raise an
        // alert.
        assertEquals(0, page.downlineAdapter.getItemCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theServersRefusalIsShownAsAFailure() {
        BalanceTransferFragment page = openTab("dist1");
        // Only the backend is lowered, while the page still holds 30000, so the page's own check
        // passes and the server does the refusing.
        backend.user("dist1").rechargeBalance = 100;
        fill(page, "retailer1", 1, "500");
        // A refusal from the server carries the title Failed, while checks made on the device use
        // Error.
        assertEquals("Failed: Insufficient balance to transfer amount", confirmAndAwait());
        // retailer1's recharge balance stays at 2500 after the refusal.
        assertEquals(2500.0, backend.user("retailer1").rechargeBalance, 0.001);
    }

    /** A plain "Unknown Error" where an encrypted reply stands asks for a member of the downline. */
    @Test
    public void aPlainUnknownErrorAsksForAMemberOfTheDownline() {
        BalanceTransferFragment page = openTab("dist1");
        // The presenter callbacks are called directly, with the plain text where an encrypted
        // reply would be, and the success and failure paths keep their own titles.
        page.presenter.onTransferSuccess("Unknown Error");
        assertEquals("Error: Please select member from downline.", alert());
        ShadowAlertDialog.reset();
        page.presenter.onFailure("Unknown Error");
        assertEquals("Failed: Please select member from downline.", alert());
    }

    @Test
    public void searchingOfflineBeforeTheMembersLoadShowsNoRows() {
        AppHarness.signIn("dist1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the page hosted outside HomeActivity, the member list never
        // loads before the search text changes.
        shadowOf(cm).setActiveNetworkInfo(null);
        BalanceTransferFragment page = new BalanceTransferFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ((EditText) page.getView().findViewById(R.id.editSearch)).setText("retailer2");
        // Typing a search before the members load must leave downlineAdapter null rather than
        // fail.
        assertNull(page.downlineAdapter);
    }

    /** A super distributor, as a master distributor, pays a distributor itself, and a retailer through the retailer's parent. */
    @Test
    public void theSenderFollowsTheUserTypeOfTheMember() {
        AppHarness.signIn("sdist1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BalanceTransferFragment page = new BalanceTransferFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        loaded(page);

        fill(page, "retailer1", 1, "200");
        // For a retailer the sender is the retailer's parent, 21, and the drop of 200 (30000 to
        // 29800) lands on dist1 while sdist1 keeps 120000.
        assertEquals("21", page.getSenderId());
        confirmAndAwait();
        assertEquals(29800.0, backend.user("dist1").rechargeBalance, 0.001);
        assertEquals(120000.0, backend.user("sdist1").rechargeBalance, 0.001);

        ShadowAlertDialog.reset();
        fill(page, "dist2", 1, "1000");
        // For a distributor the sender is sdist1 itself, 11: sdist1 drops by 1000 to 119000 and
        // dist2 rises to 26000.
        assertEquals("11", page.getSenderId());
        confirmAndAwait();
        assertEquals(119000.0, backend.user("sdist1").rechargeBalance, 0.001);
        assertEquals(26000.0, backend.user("dist2").rechargeBalance, 0.001);
    }

    @Test
    public void reverseTakesBalanceBackFromAMemberFoundByMobile() {
        AppHarness.signIn("dist1");
        BalanceReverseActivity screen = Robolectric.setupActivity(BalanceReverseActivity.class);
        ((EditText) screen.findViewById(R.id.editMobile)).setText("9820000101");
        // The reverse screen first looks the member up by mobile number, and the reply fills the
        // details text.
        screen.findViewById(R.id.btnSearch).performClick();
        TextView details = screen.findViewById(R.id.txtMemberDetails);
        AppHarness.await(() -> details.getText().length() > 0);
        // The details start with name, mobile and recharge balance, which lets the user check the
        // member before reversing.
        assertTrue(details.getText().toString().startsWith("Name: retailer1\nMobile: 9820000101\nRecharge: \u20B9 2500.0"));

        ((Spinner) screen.findViewById(R.id.typeSpinner)).setSelection(1);
        ((EditText) screen.findViewById(R.id.amountInput)).setText("500");
        // Spinner position 1 reverses recharge balance, and the confirm dialog uses the same
        // layout as a transfer.
        screen.findViewById(R.id.btnReverse).performClick();
        assertEquals("Name : retailer1\nMember ID: 101\nAmount: 500", confirmText());
        assertEquals("Error: Balance of Rs. 500.00 reversed from Sachin More successfully", confirmAndAwait());
        // Reversal moves money the other way: retailer1 goes from 2500 to 2000 and dist1 from
        // 30000 to 30500.
        assertEquals(2000.0, backend.user("retailer1").rechargeBalance, 0.001);
        assertEquals(30500.0, backend.user("dist1").rechargeBalance, 0.001);
        // The found member is dropped after the reversal, clearing its details.
        assertEquals("", details.getText().toString());
    }

    @Test
    public void reverseChecksTheMemberAndItsBalance() {
        AppHarness.signIn("dist1");
        BalanceReverseActivity screen = Robolectric.setupActivity(BalanceReverseActivity.class);
        EditText mobile = screen.findViewById(R.id.editMobile);
        ((Spinner) screen.findViewById(R.id.typeSpinner)).setSelection(1);
        ((EditText) screen.findViewById(R.id.amountInput)).setText("100");
        // Reversing before any member has been found sets an error on the mobile field instead of
        // sending.
        screen.findViewById(R.id.btnReverse).performClick();
        assertEquals("Please find a member of your downline", mobile.getError().toString());

        // A five-digit number is refused on the device before any lookup is sent.
        mobile.setText("98200");
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter mobile no", mobile.getError().toString());

        // 9820000103 belongs to no member of dist1's downline, so the server's refusal comes back
        // with the title Failed.
        mobile.setText("9820000103");
        screen.findViewById(R.id.btnSearch).performClick();
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Failed: No member of your downline has this mobile number", alert());

        ShadowAlertDialog.reset();
        mobile.setText("9820000102");
        screen.findViewById(R.id.btnSearch).performClick();
        // 9820000102 finds retailer2, whose recharge balance is 1800.
        AppHarness.await(() -> screen.member != null);
        ((EditText) screen.findViewById(R.id.amountInput)).setText("1801");
        // 1801 exceeds the found member's balance of 1800, so the screen refuses it itself.
        screen.findViewById(R.id.btnReverse).performClick();
        assertEquals("Error: Insufficient balance to transfer amount", alert());
        // After the refusal the screen forgets the member, so the user has to search again, and
        // the backend balance is untouched.
        assertNull(screen.member);
        assertEquals(1800.0, backend.user("retailer2").rechargeBalance, 0.001);
    }
}
