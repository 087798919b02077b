/*
 * Runs each report screen through Robolectric against the backend and its seeded history, signing
 * in the given user before each activity opens. Helpers cover the shared steps: column() and
 * badgeColours() force a RecyclerView layout and read one view per row, and the two pick methods
 * work the two kinds of date dialog. awaitMessage() and sharedText() read alerts and the share
 * chooser, and offline() removes the active network. Dates are computed relative to now through
 * daysAgo(), so which seeded records fall inside a range depends on the history being dated the
 * same way.
 */
package com.lanbefen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.purchaseReport.PurchaseReportActivity;
import com.lanbefen.report.StockReport.StockReportActivity;
import com.lanbefen.report.balanceReport.BalanceReportActivity;
import com.lanbefen.report.commissionStructure.ComissionStructure;
import com.lanbefen.report.complaintReport.ComplaintReportActivity;
import com.lanbefen.report.dayreport.DayReportActivity;
import com.lanbefen.report.lasttransaction.LastTransactionActivity;
import com.lanbefen.report.searchMobile.SearchNumberActivity;
import com.lanbefen.userContent.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The report jobs, run through their screens against the stand-in backend and its seeded history. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Set before each test. Only the commission test reads it, to count operators.
     */
    Backend backend;

    @Before
    public void start() {
        backend = AppHarness.backend();
    }

    /**
     * Sign-in has to come first, because setupActivity creates, starts and resumes the activity,
     * and the activity may read the session during those steps.
     */
    static <T extends Activity> T open(Class<T> type, String userName) {
        AppHarness.signIn(userName);
        return Robolectric.setupActivity(type);
    }

    /**
     * Returns a fresh calendar for the current moment minus the given days. add() rolls month and
     * year, so going 2 days back from the 1st of a month lands at the end of the previous month.
     */
    static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /**
     * Formats with a zero-padded day and month followed by a four-digit year, the form the date
     * fields of the report screens are filled with.
     */
    static String date(int daysAgo) {
        return new SimpleDateFormat("dd/MM/yyyy").format(daysAgo(daysAgo).getTime());
    }

    /** Waits for the list's adapter, then lays the rows out and returns, per row, the text of the view with this id. */
    static List<String> column(RecyclerView list, int id) {
        AppHarness.await(() -> list.getAdapter() != null);
        // A RecyclerView creates no child rows until it is laid out. Measuring and then laying it
        // out 20000 pixels tall creates a row for every item that fits. Only those laid-out
        // children are read, not the adapter's full count.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text is trimmed so that padding spaces in a row do not break the equality
            // checks.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString().trim());
        }
        return texts;
    }

    /**
     * The badge colours the tests compare against. Failed rows are checked against Color.RED
     * directly.
     */
    public static final int GREEN = Color.parseColor("#FF4DB776"), ORANGE = Color.parseColor("#FF8C00");

    /** Per laid-out row, the colour of its status badge. */
    public static List<Integer> badgeColours(RecyclerView list) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only children that are already laid out, so it must follow a column() call on
            // the same list. It also assumes each badge background is a GradientDrawable and takes
            // its default colour.
            colours.add(((GradientDrawable) list.getChildAt(i).findViewById(R.id.txtStatus).getBackground()).getColor().getDefaultColor());
        }
        return colours;
    }

    static String awaitMessage() {
        // Waits for any alert dialog and returns its message. The latest dialog is kept across
        // clicks, so callers reset ShadowAlertDialog before a second wait; otherwise an older
        // alert could satisfy it.
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The text that a row's share button hands to the chooser. */
    static String sharedText(Activity screen, RecyclerView list) {
        // Only the first row's share button is clicked.
        list.getChildAt(0).findViewById(R.id.imgShareImage).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and that inner intent carries
        // the text in EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Picks a date in the Dialog + DatePicker flow of the day and balance reports. */
    static void pickInDialog(View field, int daysAgo) {
        // No button is pressed here; the date is only set on the picker. The day report test
        // checks that the field already shows the picked date afterwards.
        field.performClick();
        Calendar c = daysAgo(daysAgo);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks a date in the DatePickerDialog of the stock and purchase reports. */
    static void pickInDatePickerDialog(View field, int daysAgo) {
        field.performClick();
        // Unlike pickInDialog, this dialog is a DatePickerDialog. The date is set on it and its
        // positive button confirms the choice, and idling the main looper then runs the screen's
        // date-set callback.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = daysAgo(daysAgo);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void offline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a connectivity check finds no connection. It has to be set
        // before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void lastTransactionsListTheUsersLatestRechargesAndShareARow() {
        LastTransactionActivity screen = open(LastTransactionActivity.class, "retailer1");
        RecyclerView list = screen.findViewById(R.id.listView);
        // Rows appear in the order the screen lists them. The same number can appear twice when
        // the user recharged it twice.
        assertEquals(List.of("9876543210", "1012345678", "9123456780", "9876543210", "9988776655"), column(list, R.id.txtMobileNo));
        assertEquals("AIRTEL", column(list, R.id.txtOperatorName).get(0));
        assertEquals("₹ 199.00", column(list, R.id.txtAmount).get(0));
        assertEquals("SUCCESS", column(list, R.id.txtStatus).get(0));
        // Commas are replaced with dots so the check also holds in locales that use a decimal
        // comma.
        assertEquals("₹ 4.98", column(list, R.id.txtCommi).get(0).replace(',', '.'));
        assertEquals("₹ 2500.00", column(list, R.id.txtClosingBalance).get(0).replace(',', '.'));
        // Each badge colour follows its row's status: green, green, red, green and orange for the
        // five rows above.
        assertEquals(List.of(GREEN, GREEN, Color.RED, GREEN, ORANGE), badgeColours(list));
        String shared = sharedText(screen, list);
        assertTrue(shared, shared.startsWith(">Mobile Number : 9876543210\n>Operator name : AIRTEL\n>Amount : ₹ 199.00"));
    }

    @Test
    public void lastTransactionsOfflineShowTheToastAndSendNothing() {
        AppHarness.signIn("retailer1");
        // The network is removed before the activity is built, so its first load already sees no
        // connection.
        offline(org.robolectric.RuntimeEnvironment.getApplication());
        LastTransactionActivity screen = Robolectric.setupActivity(LastTransactionActivity.class);
        assertEquals(Messages.noInternet, ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no result was ever handed to the list.
        assertNull(((RecyclerView) screen.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void dayReportListsTheTransactionsOfThePickedRange() {
        DayReportActivity screen = open(DayReportActivity.class, "retailer1");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A search over the default range returns a single row.
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(List.of("9876543210"), column(list, R.id.txtMobileNo));

        pickInDialog(screen.findViewById(R.id.fromDateEdit), 2);
        Calendar c = daysAgo(2);
        // The field shows the day, " /", the month counted from 1 (Calendar months start at 0), "
        // /" and the year, with no zero padding.
        assertEquals(c.get(Calendar.DAY_OF_MONTH) + " /" + (c.get(Calendar.MONTH) + 1) + " /" + c.get(Calendar.YEAR),
                ((TextView) screen.findViewById(R.id.fromDateEdit)).getText().toString());
        screen.findViewById(R.id.searchButton).performClick();
        // Moving the start of the range two days back brings in three rows.
        assertEquals(List.of("9876543210", "1012345678", "9123456780"), column(list, R.id.txtMobileNo));
        assertEquals(List.of(GREEN, GREEN, Color.RED), badgeColours(list));
        // Fails if the third row's mobile number appears in any logged message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, String.valueOf(item.msg).contains("9123456780"));
        assertTrue(sharedText(screen, list).contains(">Tx.Id : "));
    }

    @Test
    public void dayReportAsksForAnEmptyDateAndShowsTheServersTextForAnEmptyRange() {
        DayReportActivity screen = open(DayReportActivity.class, "retailer1");
        ((TextView) screen.findViewById(R.id.toDateEdit)).setText("");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals("Please enter To Date", awaitMessage());

        ((TextView) screen.findViewById(R.id.fromDateEdit)).setText(date(30));
        ((TextView) screen.findViewById(R.id.toDateEdit)).setText(date(20));
        // Reset so that awaitMessage cannot return the earlier "Please enter To Date" alert.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.searchButton).performClick();
        // A range from 30 to 20 days back holds no seeded record, and the screen shows the text
        // the server returns for an empty result.
        assertEquals("No Record Found", awaitMessage());
    }

    @Test
    public void balanceReportSwitchesBetweenSentAndReceivedBalance() {
        BalanceReportActivity screen = open(BalanceReportActivity.class, "dist1");
        RecyclerView list = screen.findViewById(R.id.listv);
        Spinner type = screen.findViewById(R.id.spType);
        // Type position 0 lists balance sent, with receiver names; position 1 lists balance
        // received, with sender names.
        type.setSelection(0);
        ShadowLooper.idleMainLooper();
        pickInDialog(screen.findViewById(R.id.txtFromDate), 7);
        screen.findViewById(R.id.btnShow).performClick();
        assertEquals(List.of("Sachin More", "Anita Gaikwad"), column(list, R.id.txtReceiverName));
        assertEquals(List.of("2000.0", "1500.0"), column(list, R.id.txtAmount));

        type.setSelection(1);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnShow).performClick();
        // Waits for the item count and not just for an adapter, because the previous search's
        // adapter is still set. Without this, column() could read the old rows.
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Sunil Patil"), column(list, R.id.txtsenderName));
        assertEquals(List.of("32000.0"), column(list, R.id.txtClosingBalance));

        type.setSelection(2);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnShow).performClick();
        ShadowLooper.idleMainLooper();
        // After choosing type position 2 and searching, the list ends up with no adapter at all.
        assertNull(list.getAdapter());

        ((TextView) screen.findViewById(R.id.txtFromDate)).setText("");
        screen.findViewById(R.id.btnShow).performClick();
        // The empty From Date field is caught before any request is sent.
        assertEquals("Please enter From Date", awaitMessage());
    }

    @Test
    public void purchaseReportOfARetailerIsItsCreditWithTheSpinnerHidden() {
        PurchaseReportActivity screen = open(PurchaseReportActivity.class, "retailer1");
        // For a retailer the type spinner and the sender column are hidden, and only the received
        // column is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.LaySpinner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LaySenderText).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LayReceiveText).getVisibility());
        screen.findViewById(R.id.btnShow).performClick();
        // No date has been picked yet, so the screen asks for From Date.
        assertEquals("Please enter From Date", awaitMessage());

        pickInDatePickerDialog(screen.findViewById(R.id.txtFromDate), 3);
        // 0 days back makes today the end of the range.
        pickInDatePickerDialog(screen.findViewById(R.id.txtToDate), 0);
        screen.findViewById(R.id.btnShow).performClick();
        RecyclerView list = screen.findViewById(R.id.listv);
        assertEquals(List.of("Amit Shinde"), column(list, R.id.txtsenderName));
        assertEquals(List.of("2000.0"), column(list, R.id.txtAmount));
    }

    @Test
    public void purchaseReportOfASuperDistributorSendsTheChosenType() {
        PurchaseReportActivity screen = open(PurchaseReportActivity.class, "sdist1");
        // For a super distributor the type spinner is shown and the received column is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LaySpinner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LayReceiveText).getVisibility());
        Spinner type = screen.findViewById(R.id.spType);
        type.setSelection(0);
        ShadowLooper.idleMainLooper();
        pickInDatePickerDialog(screen.findViewById(R.id.txtFromDate), 10);
        pickInDatePickerDialog(screen.findViewById(R.id.txtToDate), 0);
        screen.findViewById(R.id.btnShow).performClick();
        RecyclerView list = screen.findViewById(R.id.listv);
        assertEquals(List.of("Amit Shinde", "Priya Deshmukh"), column(list, R.id.txtReceiverName));
    }

    @Test
    public void stockReportFiltersThePickedRangeAndStatus() {
        StockReportActivity screen = open(StockReportActivity.class, "dist1");
        RecyclerView list = screen.findViewById(R.id.listView);
        screen.findViewById(R.id.btnShow).performClick();
        // The rows are sorted before comparing, so the check does not depend on the order the
        // screen uses. The default range yields two bills.
        assertEquals(List.of("SR1003", "SR1004"), sorted(column(list, R.id.txtBillNo)));

        pickInDatePickerDialog(screen.findViewById(R.id.txtFromDate), 7);
        screen.findViewById(R.id.btnShow).performClick();
        // Waits for the count because the previous adapter stays set until the new result arrives.
        AppHarness.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("SR1001", "SR1002", "SR1003", "SR1004"), sorted(column(list, R.id.txtBillNo)));

        ((Spinner) screen.findViewById(R.id.spType)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Status position 1 narrows the result to the single pending request.
        screen.findViewById(R.id.btnShow).performClick();
        AppHarness.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Pending"), column(list, R.id.txtStatus));
        assertEquals(List.of("Anita Gaikwad"), column(list, R.id.txtReqFrom));
        assertEquals(List.of("₹ 1000"), column(list, R.id.txtAmount));
    }

    static List<String> sorted(List<String> texts) {
        List<String> copy = new ArrayList<>(texts);
        // A null comparator sorts in natural String order. Sorting a copy leaves the caller's list
        // unchanged.
        copy.sort(null);
        return copy;
    }

    @Test
    public void searchNumberListsTheTransactionsOfTheNumberAndRefusesShortInput() {
        SearchNumberActivity screen = open(SearchNumberActivity.class, "retailer1");
        EditText number = screen.findViewById(R.id.numberInput);
        number.setText("987");
        screen.findViewById(R.id.searchButton).performClick();
        // Three digits are refused before any search runs.
        assertEquals("Please enter valid number", awaitMessage());

        number.setText("9876543210");
        screen.findViewById(R.id.searchButton).performClick();
        RecyclerView list = screen.findViewById(R.id.numberList);
        assertEquals(List.of("AIRTEL", "AIRTEL POSTPAID"), column(list, R.id.txtOperatorName));
        assertTrue(sharedText(screen, list).contains(">Mobile Number : 9876543210"));

        // Reset so the no-record alert is not confused with the earlier one.
        ShadowAlertDialog.reset();
        number.setText("55555");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals("No Record Found", awaitMessage());
    }

    @Test
    public void commissionStructureListsTheRatePerOperator() {
        ComissionStructure screen = open(ComissionStructure.class, "retailer1");
        RecyclerView list = screen.findViewById(R.id.listView);
        List<String> operators = column(list, R.id.txtOperatorName);
        assertEquals("AIRTEL", operators.get(0));
        assertTrue(column(list, R.id.txtCommission).get(0).endsWith(" %"));
        // Every operator whose service is not Electricity should have a row. This count relies on
        // all rows fitting within column()'s 20000-pixel layout.
        assertEquals(backend.operators().stream().filter(op -> !op.service.equals("Electricity")).count(), operators.size());
    }

    @Test
    public void complaintReportListsTheUsersComplaints() {
        ComplaintReportActivity screen = open(ComplaintReportActivity.class, "retailer1");
        RecyclerView list = screen.findViewById(R.id.listView);
        // Complaints are listed in the order the screen receives them.
        assertEquals(List.of("CMP501", "CMP502"), column(list, R.id.txtComplaintId));
        assertEquals(List.of("9123456780", "9988776655"), column(list, R.id.txtMobileNo));
    }
}
