/*
 * Runs the Recharge jobs in two ways: through HomeActivity's Recharge tab signed in as admin, and
 * through RechargeActivity opened for one page signed in as retailer1. The helpers wait until a
 * page exists and its recharge limits have loaded. They then fill the number, operator and amount,
 * press Recharge, answer the confirm dialog, and read the reply from the latest alert. Results are
 * checked against the backend's balances and against each page's list of last transactions, whose
 * rows are laid out by hand. Static state in UserSession and OperatorCatalog is reset before each
 * test, so values left by one test never satisfy another test's waits.
 */
package com.lanbefen.recharge;

import static in.co.elrovo.AppHarness.await;
import static in.co.elrovo.AppHarness.backend;
import static in.co.elrovo.AppHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanbefen.report.ReportJobsTest.GREEN;
import static com.lanbefen.report.ReportJobsTest.ORANGE;
import static com.lanbefen.report.ReportJobsTest.badgeColours;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.Home.HomeActivity;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.recharge.fragments.DthFragment;
import com.lanbefen.recharge.fragments.PostpaidFragment;
import com.lanbefen.recharge.fragments.PrepaidFragment;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import in.co.elrovo.R;

/** The Recharge tab (Mobile, DTH, Postpaid) and RechargeActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    private Backend b;
    /**
     * Either HomeActivity or RechargeActivity; tests read the intents it starts from it and send
     * results back to it.
     */
    private Activity host;

    @Before
    public void start() {
        b = backend();
        // The limits are static and only set once a page loads them, so clearing them makes the
        // helpers wait for a fresh load.
        UserSession.minRecharge = UserSession.maxRecharge = null;
        // Cleared so the catalog test sees the cache filled by its own request.
        OperatorCatalog.operatorCache.clear();
    }

    /** A page of HomeActivity's Recharge tab (ADMIN), once its balance and limits have loaded. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        signIn("admin");
        host = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        // A one-slot array lets the lambda keep the fragment it found.
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = find(type)) != null && UserSession.maxRecharge != null);
        return (T) found[0];
    }

    private Fragment find(Class<? extends Fragment> type) {
        // The tab fragments sit in HomeActivity's manager and the pages are their children, so
        // only tabs that are added are searched.
        for (Fragment tab : ((HomeActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // A page without a view has not been created yet and is passed over.
                if (type.isInstance(f) && f.getView() != null) return f;
            }
        }
        return null;
    }

    /** RechargeActivity opened with "btnPress", as a retailer, once its page's limits have loaded. */
    private Fragment opened(String btnPress) {
        signIn("retailer1");
        // btnPress chooses which page RechargeActivity shows, e.g. Postpaid or DTH.
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("btnPress", btnPress)).setup().get();
        host = a;
        await(() -> UserSession.maxRecharge != null);
        return a.getSupportFragmentManager().findFragmentById(R.id.content_recharge);
    }

    private static void fill(Fragment page, String number, int operator, String amount) {
        ((EditText) page.getView().findViewById(R.id.editNumber)).setText(number);
        ((Spinner) page.getView().findViewById(R.id.spOperator)).setSelection(operator);
        ((EditText) page.getView().findViewById(R.id.editAmonut)).setText(amount);
        // Idling the main looper lets the spinner's selection and any other posted work take
        // effect before the form is used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Recharge, then the confirm dialog's text; Yes sends it and the reply's text is returned. */
    private static String confirm(Fragment page, String expected) {
        // The first dialog is the confirm dialog, whose text repeats the number and amount on two
        // lines.
        page.getView().findViewById(R.id.btnRecharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expected, ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        // Its btn_dialog sends the recharge, and the reply arrives later as an alert dialog.
        dialog.findViewById(R.id.btn_dialog).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The list's first row, laid out, once the list shows at least one row. */
    private static View firstRow(Fragment page, int listId, String number) {
        RecyclerView list = page.getView().findViewById(listId);
        await(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            // Robolectric does no layout on its own, so the list is measured and laid out by hand
            // before its first child exists; a height of 4000 leaves room for many rows.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            // Row numbers carry a leading space. Matching the expected number waits until the
            // reloaded list has that entry on top, not an older first row.
            return list.getChildAt(0) != null && text(list.getChildAt(0), R.id.txtMobileNo).equals(" " + number);
        });
        return list.getChildAt(0);
    }

    @Test
    public void prepaidRechargeMovesTheBalanceAndHeadsTheList() {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        fill(prepaid, "9820012345", 1, "150");
        String reply = confirm(prepaid, "Number: 9820012345\nAmount: 150");
        assertTrue(reply, reply.startsWith("Recharge Successful"));
        // A successful recharge clears the number field.
        assertEquals("", text(prepaid.getView(), R.id.editNumber));
        // Admin's 500000 recharge balance drops by 150 to 499850.
        assertEquals(499850.0, b.user("admin").rechargeBalance, 0.001);
        // No logged message may contain the text RechargePin.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, String.valueOf(item.msg).contains("RechargePin"));
        View row = firstRow(prepaid, R.id.listViewInPrepaid, "9820012345");
        assertEquals("AIRTEL", text(row, R.id.txtOperatorName));
        // The row shows the balances before and after, each with a leading space and a rupee sign.
        assertEquals(" \u20b9 500000.00", text(row, R.id.txtOpeningBalance));
        assertEquals(" \u20b9 499850.00", text(row, R.id.txtClosingBalance));
    }

    @Test
    public void postpaidBillPaymentFromRechargeActivity() {
        Fragment postpaid = opened("Postpaid");
        assertTrue(postpaid instanceof PostpaidFragment);
        // Opened with Postpaid, the activity titles itself accordingly, and the page labels its
        // button Pay Bill.
        assertEquals("Postpaid Recharge", ((RechargeActivity) host).getSupportActionBar().getTitle().toString());
        assertEquals("Pay Bill", text(postpaid.getView(), R.id.btnRecharge));
        // Waits for the existing list, topped by 9876543210, before reading its five badge
        // colours.
        firstRow(postpaid, R.id.listViewInPrepaid, "9876543210");
        assertEquals(List.of(GREEN, GREEN, Color.RED, GREEN, ORANGE), badgeColours(postpaid.getView().findViewById(R.id.listViewInPrepaid)));
        fill(postpaid, "9820054321", 1, "499");
        String reply = confirm(postpaid, "Number: 9820054321\nAmount: 499");
        assertTrue(reply, reply.startsWith("Bill Payment Successful"));
        // retailer1's 2500 falls by the 499 paid, to 2001.
        assertEquals(2001.0, b.user("retailer1").rechargeBalance, 0.001);
        assertEquals("AIRTEL POSTPAID", text(firstRow(postpaid, R.id.listViewInPrepaid, "9820054321"), R.id.txtOperatorName));
    }

    @Test
    public void dthRechargeFromRechargeActivity() {
        Fragment dth = opened("DTH");
        assertTrue(dth instanceof DthFragment);
        assertEquals("DTH Recharge", ((RechargeActivity) host).getSupportActionBar().getTitle().toString());
        fill(dth, "1012345678", 5, "399");
        String reply = confirm(dth, "Number: 1012345678\nAmount: 399");
        assertTrue(reply, reply.startsWith("Recharge Successful"));
        // retailer1's 2500 falls by the 399 recharged, to 2101, and the new row names the operator
        // chosen at position 5.
        assertEquals(2101.0, b.user("retailer1").rechargeBalance, 0.001);
        assertEquals("TATA SKY", text(firstRow(dth, R.id.listView, "1012345678"), R.id.txtOperatorName));
    }

    @Test
    public void dthCustomerInfoShowsTheSubscriberOrAsksToCheckTheNumber() {
        DthFragment dth = tab(DthFragment.class);
        // No amount is needed to ask for customer info.
        fill(dth, "1012345678", 5, "");
        dth.getView().findViewById(R.id.btnMyInfo).performClick();
        // Waits for the dialog that holds the customer fields, not for just any earlier dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomerName) != null);
        // The dialog's root, reached from its OK button, holds all the fields read below.
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).getRootView();
        assertEquals("Vijay Salunkhe", text(info, R.id.txtCustomerName));
        assertEquals("Active", text(info, R.id.txtStatus));
        assertEquals("312.50", text(info, R.id.txtBalance));
        assertEquals("2026-01-10", text(info, R.id.txtNextRechargeDate));
        assertEquals("Hindi Smart HD", text(info, R.id.txtPlanName));
        assertEquals("399", text(info, R.id.txtMonthlyRechargePack));
        info.findViewById(R.id.btnOK).performClick();

        // A number the backend does not know gets an alert instead of the info dialog.
        fill(dth, "1099999999", 5, "");
        dth.getView().findViewById(R.id.btnMyInfo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please check DTH Number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The contacts provider: one phone row with a formatted number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same single-column cursor holding one formatted number, whatever
         * uri is asked for.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER});
            c.addRow(new Object[]{"+91 (98201) 122-33"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneBookFillsTheLastTenDigits() {
        // Registers Contacts under the contacts authority, so reading the picked uri reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        prepaid.getView().findViewById(R.id.phnBook).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a picked contact as the picker would; the uri only has to reach the provider.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The digits of +91 (98201) 122-33 are 919820112233, and their last ten, 9820112233, fill
        // the field.
        assertEquals("9820112233", text(prepaid.getView(), R.id.editNumber));
    }

    /** A DTH recharge made on its page reaches the Mobile page's list when that list is swiped. */
    @Test
    public void swipeRefreshReloadsTheLastTransactions() throws Exception {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        // Both pages exist under the tab, so the DTH page is found next to the Mobile one.
        DthFragment dth = (DthFragment) find(DthFragment.class);
        fill(dth, "3001234567", 1, "250");
        confirm(dth, "Number: 3001234567\nAmount: 250");
        SwipeRefreshLayout swipe = prepaid.getView().findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its listener in a private field, and setRefreshing does not
        // call it, so the test calls onRefresh directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner shows as soon as the refresh starts.
        assertTrue(swipe.isRefreshing());
        // Advances the main looper's clock by three seconds, so delayed work, including stopping
        // the spinner, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!swipe.isRefreshing());
        // The Mobile page's list also shows the DTH recharge, on top.
        assertEquals("AIRTEL DTH", text(firstRow(prepaid, R.id.listViewInPrepaid, "3001234567"), R.id.txtOperatorName));
    }

    /** A recharge made on the Mobile page after the DTH page opened reaches the DTH list when that list is pulled. */
    @Test
    public void dthPullStopsSpinningAndReloadsTheLastTransactions() throws Exception {
        DthFragment dth = tab(DthFragment.class);
        PrepaidFragment prepaid = (PrepaidFragment) find(PrepaidFragment.class);
        fill(prepaid, "9820076543", 1, "150");
        confirm(prepaid, "Number: 9820076543\nAmount: 150");
        SwipeRefreshLayout swipe = dth.getView().findViewById(R.id.swipeRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!swipe.isRefreshing());
        // After its pull, the DTH list shows the mobile recharge on top.
        assertEquals("AIRTEL", text(firstRow(dth, R.id.listView, "9820076543"), R.id.txtOperatorName));
    }

    @Test
    public void operatorReplyFillsTheCatalogCache() {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        // Sends the Operator request by hand, through a router whose recharge handler is a
        // presenter for this page.
        ApiRequestRouter router = new ApiRequestRouter();
        router.rechargeHandler = new RechargePresenter(prepaid);
        router.sendRequest("", new EncryptedKeyBuilder().buildEncryptedSessionKey(), "Operator");
        // Once the reply is parsed, the cache holds one entry per backend operator.
        await(() -> OperatorCatalog.operatorCache.size() == b.operators().size());
        // Entries are maps keyed by the reply's field names.
        assertEquals("AIRTEL", ((Map<?, ?>) OperatorCatalog.operatorCache.get(0)).get("OperatorName"));
    }

    // ---- rules ----

    /** Number, operator and amount checks, the upper limit, and No in the confirm dialog. */
    @Test
    public void prepaidChecksTheFormAndTheMaximumAmount() {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        View recharge = prepaid.getView().findViewById(R.id.btnRecharge);
        // Five digits is not a valid mobile number.
        fill(prepaid, "98200", 1, "150");
        recharge.performClick();
        assertEquals("Please enter valid mobile number", ((EditText) prepaid.getView().findViewById(R.id.editNumber)).getError().toString());
        // Position 0 is the Select Operator entry, and choosing it is reported as a toast.
        fill(prepaid, "9820012345", 0, "150");
        recharge.performClick();
        assertEquals("Please select operator", ShadowToast.getTextOfLatestToast());
        fill(prepaid, "9820012345", 1, "");
        recharge.performClick();
        assertEquals("Please enter valid amount", ((EditText) prepaid.getView().findViewById(R.id.editAmonut)).getError().toString());
        // 5001 is over the maximum, so it gets a toast and no confirm dialog, while 5000 below is
        // accepted.
        fill(prepaid, "9820012345", 1, "5001");
        recharge.performClick();
        assertEquals(Messages.amountLimitMessage, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        fill(prepaid, "9820012345", 1, "5000");
        recharge.performClick();
        // No in the confirm dialog clears the number, amount and operator, and sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals("", text(prepaid.getView(), R.id.editNumber));
        assertEquals("", text(prepaid.getView(), R.id.editAmonut));
        assertEquals(0, ((Spinner) prepaid.getView().findViewById(R.id.spOperator)).getSelectedItemPosition());
        assertEquals(500000.0, b.user("admin").rechargeBalance, 0.001);
    }

    @Test
    public void dthChecksNumberAndOperator() {
        DthFragment dth = tab(DthFragment.class);
        // Two digits is not a valid DTH number.
        fill(dth, "10", 5, "399");
        dth.getView().findViewById(R.id.btnRecharge).performClick();
        assertEquals("Please enter valid DTH number", ((EditText) dth.getView().findViewById(R.id.editNumber)).getError().toString());
        fill(dth, "1012345678", 0, "399");
        dth.getView().findViewById(R.id.btnRecharge).performClick();
        // Unlike the Mobile page, the DTH page reports a missing operator in an alert.
        assertEquals("Please select operator", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The spinner's names as the offer and plan requests send them, and the name the plan screens title with. */
    @Test
    public void operatorNamesAreMappedForRequestsAndTitles() {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        String[] sent = {"Select Operator", "Airtel", "Idea", "Vodafone", "JIO", "BSNL SPECIAL", "BSNL NORMAL", "DOCOMO", "Tata Docomo"};
        Spinner spinner = prepaid.getView().findViewById(R.id.spOperator);
        // Each spinner position maps to the name at the same index, and the page also stores that
        // name in UserSession.operatorName.
        for (int i = 0; i < sent.length; i++) {
            spinner.setSelection(i);
            assertEquals(sent[i], prepaid.getOperatorName());
            assertEquals(sent[i], UserSession.operatorName);
        }
        DthFragment dth = (DthFragment) find(DthFragment.class);
        ((Spinner) dth.getView().findViewById(R.id.spOperator)).setSelection(6);
        // On the DTH page, position 6 maps to Videocon.
        assertEquals("Videocon", dth.getOperatorName());
    }

    /** A FAILURE reply is shown as the result and moves nothing; another status is shown as it came. */
    @Test
    public void failedAndRefusedRechargesAreShown() {
        PrepaidFragment prepaid = tab(PrepaidFragment.class);
        // A balance of 100 cannot cover 150, so the reply's text is shown and the balance stays as
        // it was.
        b.user("admin").rechargeBalance = 100;
        fill(prepaid, "9820012345", 1, "150");
        assertEquals("Insufficient Balance", confirm(prepaid, "Number: 9820012345\nAmount: 150"));
        assertEquals(100.0, b.user("admin").rechargeBalance, 0.001);

        // With a token the backend rejects, the reply's status is shown as a toast and no money
        // moves.
        UserSession.token = "expired";
        fill(prepaid, "9820012345", 1, "50");
        prepaid.getView().findViewById(R.id.btnRecharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        await(() -> "Invalid Token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, b.user("admin").rechargeBalance, 0.001);
    }
}
