/*
 * Drives HomeActivity, MainActivity and HelpActivity under Robolectric after signing in one of the
 * backend's users, then checks tabs, drawer items, balances, started intents, dialogs and toasts.
 * Each test gets the backend in start(), builds an activity, and where it changes a balance on the
 * backend it triggers a refresh, advances the main looper with after and polls with
 * AppHarness.await until the text matches. started pops the next queued intent, so tests call
 * drain first to discard starts made during setup and then read one intent per action. page,
 * menuList and tap find the OptionListAdapter list of a pager page and click an entry by its
 * title.
 */
package com.lanbefen.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.HelpActivity;
import com.lanbefen.MainActivity;
import com.lanbefen.adapters.OptionListAdapter;
import com.lanbefen.balanceTransfer.BalanceReverseActivity;
import com.lanbefen.balanceTransfer.BalanceTransferFragment;
import com.lanbefen.changeMobileNumber.ChangeMobileNumberActivity;
import com.lanbefen.changePassword.ChangePasswordActivity;
import com.lanbefen.dashboard.MoreMenuFragment;
import com.lanbefen.downlinelist.DownlineListActivity;
import com.lanbefen.login.LoginActivity;
import com.lanbefen.moneyTransfer.getSenderDetails.GetSenderDetailsFragment;
import com.lanbefen.moneyTransfer.report.MoneyTxReportActivity;
import com.lanbefen.purchaseReport.PurchaseReportActivity;
import com.lanbefen.recharge.RechargeActivity;
import com.lanbefen.recharge.electricity.ElectricityActivity;
import com.lanbefen.report.StockReport.StockReportActivity;
import com.lanbefen.report.balanceReport.BalanceReportActivity;
import com.lanbefen.report.commissionStructure.ComissionStructure;
import com.lanbefen.report.complaintReport.ComplaintReportActivity;
import com.lanbefen.report.dayreport.DayReportActivity;
import com.lanbefen.report.lasttransaction.LastTransactionActivity;
import com.lanbefen.report.searchMobile.SearchNumberActivity;
import com.lanbefen.stockRequest.StockRequestActivity;
import com.lanbefen.userContent.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import in.co.elrovo.AppHarness;
import in.co.elrovo.R;

/** The home screen, its drawer, tabs and menus, MainActivity and Help, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set before each test; tests change a user's balances through it to see whether a screen
     * fetches them again.
     */
    Backend backend;

    @Before
    public void start() {
        backend = AppHarness.backend();
    }

    /**
     * Moves the main looper's clock forward and runs what was posted for that span; refresh tests
     * use 2 seconds because the balance text is still empty right after the click.
     */
    static void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Throws if the id is missing or is not a TextView, so a wrong id fails the test at once.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so looping until null empties the
     * queue; the body has nothing to do.
     */
    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // earlier starts
        }
    }

    /**
     * Consumes one intent; null covers both an empty queue and an intent without a component, such
     * as the home-category start after a drawer logout.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** HomeActivity started as LoginActivity starts it (with an extras bundle). */
    static ActivityController<HomeActivity> homeController(String user) {
        // Sign-in comes first so the session is in place when setup runs create, start and resume.
        AppHarness.signIn(user);
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(new Bundle())).setup();
    }

    static HomeActivity home(String user) {
        HomeActivity home = homeController(user).get();
        // Drops anything started during setup so the first started() in a test sees only its own
        // action.
        drain(home);
        return home;
    }

    static List<String> tabs(Activity a) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        List<String> labels = new ArrayList<>();
        // Each tab's label is read from its custom view, which must be a TextView; a tab without
        // one would throw.
        for (int i = 0; i < tabs.getTabCount(); i++) labels.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        return labels;
    }

    /**
     * Returns the entry names of the drawer's top-level items that are invisible, in menu order,
     * for example nav_downline; items inside submenus are not visited.
     */
    static List<String> hidden(HomeActivity home) {
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        List<String> hidden = new ArrayList<>();
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (!nav.getMenu().getItem(i).isVisible()) hidden.add(home.getResources().getResourceEntryName(nav.getMenu().getItem(i).getItemId()));
        }
        return hidden;
    }

    static Dialog dialog(int viewId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Requiring viewId tells the two dialog layouts apart: one has btnNo and the other
        // btncancel, and tests confirm through btn_dialog in either.
        assertTrue(d != null && d.isShowing() && d.findViewById(viewId) != null);
        return d;
    }

    /** Binds each row of the menu list and taps the one with this title. */
    static void tap(RecyclerView list, String title) {
        // A new holder is made and bound for each position instead of using laid-out children, so
        // entries beyond the visible rows can be found; view type 0 is assumed for every row.
        OptionListAdapter adapter = (OptionListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            OptionListAdapter.OptionViewHolder row = adapter.createHolder(list, 0);
            adapter.bindItem(row, i);
            if (row.text.getText().toString().equals(title)) {
                row.text.performClick();
                return;
            }
        }
        // Reached only when no position's text equals title.
        throw new AssertionError("no entry " + title);
    }

    /** The menu list of the page at this index (the one list that OptionListAdapter fills). */
    static RecyclerView page(Activity a, int index) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Idling lets the pager attach the selected page's views before the search runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The whole window is searched, so the first OptionListAdapter list in depth-first order
        // is returned.
        return menuList(a.getWindow().getDecorView());
    }

    /**
     * Depth-first over children in index order; null when no view in the tree holds an
     * OptionListAdapter.
     */
    static RecyclerView menuList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof OptionListAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = menuList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTabsDrawerAndBalancesByUserType() {
        HomeActivity admin = home("admin");
        // Tab labels and hidden drawer items depend on the signed-in user's type: admin gets three
        // tabs and loses four drawer items, retailer1 two tabs, sdist1 and dist1 the same three.
        assertEquals(List.of("Recharge", "More", "Home"), tabs(admin));
        assertEquals(List.of("nav_stockReport", "nav_balancetransferreport", "nav_downline", "nav_balancereverse"), hidden(admin));
        assertEquals(List.of("Balance Tx.", "More"), tabs(home("retailer1")));
        assertEquals(List.of("Home", "Balance Tx", "More"), tabs(home("sdist1")));

        HomeActivity dist = home("dist1");
        assertEquals(List.of("Home", "Balance Tx", "More"), tabs(dist));
        assertEquals(List.of("nav_rechargereport", "nav_lasttenreport", "nav_dayreport", "nav_searchnumber", "nav_stockrequest"), hidden(dist));
        assertEquals("dist1(DISTRIBUTOR)", text(dist, R.id.txtUserName));
        assertEquals("9820000021", text(dist, R.id.txtMobileNo));
        // Balances arrive after setup, so the test polls; the toolbar texts carry a rupee sign and
        // the drawer header texts do not.
        AppHarness.await(() -> text(dist, R.id.txtAccountBalance).equals("RCH : \u20b9 30000.0"));
        assertEquals("DMR : \u20b9 15000.0", text(dist, R.id.txtToolbarDMRBalance));
        assertEquals("RCH : 30000.0", text(dist, R.id.txtHeaderBalance));
        assertEquals("DMR : 15000.0", text(dist, R.id.txtHeaderDmrBalance));
        assertEquals("dist1(DISTRIBUTOR)", text(dist, R.id.txtHeaderUsername));

        // The backend value changes first; the refresh click then clears the toolbar balance at
        // once, and 29000.0 shows only after the looper is advanced.
        backend.user("dist1").rechargeBalance = 29000.0;
        dist.findViewById(R.id.btnRefresh).performClick();
        assertEquals("", text(dist, R.id.txtAccountBalance));
        after(2);
        AppHarness.await(() -> text(dist, R.id.txtAccountBalance).equals("RCH : \u20b9 29000.0"));
    }

    @Test
    public void eachReturnToHomeLoadsTheBalancesAgain() {
        ActivityController<HomeActivity> controller = homeController("sdist1");
        HomeActivity home = controller.get();
        AppHarness.await(() -> text(home, R.id.txtAccountBalance).equals("RCH : \u20b9 120000.0"));
        backend.user("sdist1").dmrBalance = 100.0;
        // A pause and resume, as when the user comes back from another screen, must fetch the
        // balances again and show the changed DMR balance of 100.0.
        controller.pause().resume().postResume();
        after(2);
        AppHarness.await(() -> text(home, R.id.txtToolbarDMRBalance).equals("DMR : \u20b9 100.0"));
    }

    @Test
    public void homeAndMainShowTheNewestNotification() {
        HomeActivity home = home("retailer1");
        AppHarness.await(() -> text(home, R.id.txtNotification).equals("Server maintenance on Sunday from 2 AM to 4 AM."));
        // Built without a new sign-in, so it runs with the retailer1 session left by home above.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppHarness.await(() -> text(main, R.id.txtNotification).equals("Server maintenance on Sunday from 2 AM to 4 AM."));
    }

    @Test
    public void drawerItemsOpenTheirScreensLogoutAndBackAsk() {
        HomeActivity home = home("admin");
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        // Each row pairs a drawer item id with the activity it must start; started() consumes the
        // intent, so each assertion sees only that item's start.
        Object[][] items = {
                {R.id.nav_rechargereport, LastTransactionActivity.class}, {R.id.nav_lasttenreport, LastTransactionActivity.class},
                {R.id.nav_dayreport, DayReportActivity.class}, {R.id.nav_stockReport, StockReportActivity.class},
                {R.id.nav_searchnumber, SearchNumberActivity.class}, {R.id.nav_downline, DownlineListActivity.class},
                {R.id.nav_changepassword, ChangePasswordActivity.class}, {R.id.nav_balancetransferreport, BalanceReportActivity.class},
                {R.id.nav_help, HelpActivity.class}, {R.id.nav_userprofile, UserProfile.class},
                {R.id.nav_stockrequest, StockRequestActivity.class}, {R.id.nav_balancereverse, BalanceReverseActivity.class},
                {R.id.nav_commissionstructure, ComissionStructure.class}};
        for (Object[] item : items) {
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), started(home));
        }

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog logout = dialog(R.id.btnNo);
        assertEquals("Are you sure to Logout?", ((TextView) logout.findViewById(R.id.text_dialog)).getText().toString());
        logout.findViewById(R.id.btnNo).performClick();
        assertFalse(home.isFinishing());

        // The back key asks with the other dialog layout and a different text, which is trimmed
        // before comparing.
        home.onBackPressed();
        Dialog back = dialog(R.id.btncancel);
        assertEquals("Do you want to logout ?", ((TextView) back.findViewById(R.id.text_dialog)).getText().toString().trim());
        back.findViewById(R.id.btncancel).performClick();
        assertFalse(home.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Confirming logout here starts an intent with the home category and no component, so it
        // is read directly instead of through started().
        dialog(R.id.btnNo).findViewById(R.id.btn_dialog).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabShowsBalancesAndLastTransactions() {
        HomeActivity home = home("dist1");
        // Both balances sit on two lines of one text, each indented by two spaces and ending in
        // /-.
        AppHarness.await(() -> text(home, R.id.txtAvailableBal).equals("  RCH \u20b9 30000.0/-\n  DMR \u20b9 15000.0/-"));
        // The list is looked up inside the parent of txtAvailableBal so that the home tab's
        // listView is the one found; dist1 is expected to have one last transaction.
        RecyclerView list = (RecyclerView) ((View) home.findViewById(R.id.txtAvailableBal).getParent()).findViewById(R.id.listView);
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        backend.user("dist1").rechargeBalance = 25000.0;
        // After the looper advances only the first line is checked, since the DMR balance was not
        // changed.
        home.findViewById(R.id.imageRefresh).performClick();
        after(2);
        AppHarness.await(() -> text(home, R.id.txtAvailableBal).startsWith("  RCH \u20b9 25000.0/-"));
    }

    @Test
    public void distributorMenuOpensItsScreensAndLogsOut() {
        HomeActivity home = home("dist1");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the distributor's More tab; idling lets its icon buttons be attached before
        // they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Object[][] icons = {
                {R.id.btnViewCompliant, ComplaintReportActivity.class}, {R.id.btnStockReport, StockReportActivity.class},
                {R.id.btnBalanceReverse, BalanceReverseActivity.class}, {R.id.btnBalanceReport, BalanceReportActivity.class},
                {R.id.btnChangeMobileNo, ChangeMobileNumberActivity.class}, {R.id.btnCommiStructure, ComissionStructure.class},
                {R.id.btnSearchNumber, SearchNumberActivity.class}, {R.id.btnHelp, HelpActivity.class},
                {R.id.btnChangePassword, ChangePasswordActivity.class}, {R.id.btnUserProfile, UserProfile.class},
                {R.id.btnDownlineList, DownlineListActivity.class}};
        for (Object[] icon : icons) {
            home.findViewById((Integer) icon[0]).performClick();
            assertEquals(((Class<?>) icon[1]).getName(), started(home));
        }
        home.findViewById(R.id.btnLogout).performClick();
        // Logout from the More tab confirms in the btncancel dialog and leads to LoginActivity,
        // whereas the drawer logout starts a home-category intent.
        dialog(R.id.btncancel).findViewById(R.id.btn_dialog).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    /** Every icon of the distributor's More tab shows the word of the screen that it opens. */
    @Test
    public void distributorMenuShowsAWordWithEachIcon() {
        HomeActivity home = home("dist1");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> words = new ArrayList<>();
        // The touchables under btnLogout's parent are the tab's clickable views; a visible one
        // with a content description must be followed in its own row by a TextView whose text
        // equals that description.
        for (View v : ((View) home.findViewById(R.id.btnLogout).getParent()).getTouchables()) {
            if (v.getContentDescription() != null && v.isShown()) {
                ViewGroup row = (ViewGroup) v.getParent();
                words.add(((TextView) row.getChildAt(row.indexOfChild(v) + 1)).getText().toString());
                assertEquals(v.getContentDescription().toString(), words.get(words.size() - 1));
            }
        }
        // 11 matches the number of icons the previous test clicks.
        assertEquals(11, words.size());
    }

    @Test
    public void retailerAndSuperDistributorMenusOpenTheirScreensAndLogOut() {
        HomeActivity admin = home("admin");
        // Page 1 of admin's pager holds the menu list that tap clicks by title.
        RecyclerView adminMenu = page(admin, 1);
        Object[][] adminEntries = {
                {"Electricity Bill", ElectricityActivity.class}, {"Money Transfer", GetSenderDetailsFragment.class},
                {"Money Transfer Report", MoneyTxReportActivity.class}, {"Purchase Report", PurchaseReportActivity.class},
                {"Stock Request", StockRequestActivity.class}, {"Commission Structure", ComissionStructure.class},
                {"Balance Report", BalanceReportActivity.class}, {"Change Password", ChangePasswordActivity.class},
                {"Help", HelpActivity.class}};
        for (Object[] entry : adminEntries) {
            tap(adminMenu, (String) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started(admin));
        }
        AppHarness.await(() -> text(admin, R.id.txtAccountBalance).equals("RCH : \u20b9 500000.0"));
        backend.user("admin").rechargeBalance = 499000.0;
        // Balance Check fetches the balance again into the toolbar, shown by the changed 499000.0.
        tap(adminMenu, "Balance Check");
        AppHarness.await(() -> text(admin, R.id.txtAccountBalance).equals("RCH : \u20b9 499000.0"));

        HomeActivity retailer = home("retailer1");
        RecyclerView retailerMenu = page(retailer, 1);
        tap(retailerMenu, "DTH Recharge");
        Intent dth = shadowOf(retailer).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), dth.getComponent().getClassName());
        // The btnPress extra carries which entry was tapped, DTH here and Postpaid next.
        assertEquals("DTH", dth.getStringExtra("btnPress"));
        tap(retailerMenu, "Postpaid Bill");
        assertEquals("Postpaid", shadowOf(retailer).getNextStartedActivity().getStringExtra("btnPress"));
        for (String title : new String[]{"Last Transaction", "Day Report", "Search Number"}) {
            tap(retailerMenu, title);
            // For these three entries the test only requires that some activity was started.
            assertTrue(started(retailer) != null);
        }
        tap(retailerMenu, "Logout");
        // This menu's logout uses the btnNo dialog, yet confirming still leads to LoginActivity.
        dialog(R.id.btnNo).findViewById(R.id.btn_dialog).performClick();
        assertEquals(LoginActivity.class.getName(), started(retailer));
    }

    @Test
    public void mainActivityRefreshButtonShowsTheChangedBalance() {
        AppHarness.signIn("dist1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity shows the recharge balance as a bare number, with no label or sign.
        AppHarness.await(() -> text(main, R.id.txtBalance).equals("30000.0"));
        backend.user("dist1").rechargeBalance = 29000.0;
        main.findViewById(R.id.btnAutoRefresh).performClick();
        after(2);
        AppHarness.await(() -> text(main, R.id.txtBalance).equals("29000.0"));
    }

    /** Balance Transfer and User Activation shown from MainActivity's menu cover it: no row shows through or takes a tap. */
    @Test
    public void mainActivityFormsCoverTheMenu() {
        AppHarness.signIn("dist1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        drain(main);
        RecyclerView menu = page(main, 0);
        for (String entry : new String[]{"Balance Transfer", "User Activation"}) {
            // Each entry puts a form into android.R.id.content; an opaque background means the
            // menu cannot show through it.
            tap(menu, entry);
            shadowOf(Looper.getMainLooper()).idle();
            View form = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
            assertEquals(PixelFormat.OPAQUE, form.getBackground().getOpacity());
            // Reset so that only a dialog opened by the taps below would be found.
            ShadowAlertDialog.reset();
            for (int i = 0; i < menu.getChildCount(); i++) {
                // Each row gets a DOWN and an UP 5 pixels inside its top-left corner, in window
                // coordinates, sent through the decor view as a real tap would be.
                int[] at = new int[2];
                menu.getChildAt(i).getLocationInWindow(at);
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Neither a started activity nor an alert dialog may result, which shows the form took
            // every tap.
            assertNull(started(main));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void optionsMenuListsEachEntryOnceWhenItsViewIsMadeAgain() {
        AppHarness.signIn("dist1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Fragment more = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoreMenuFragment).findFirst().get();
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view at
        // once; the list must then hold 10 entries, not twice as many.
        main.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        assertEquals(10, menuList(more.getView()).getAdapter().getItemCount());
    }

    @Test
    public void mainActivityPagesOptionsMenuAndBack() {
        AppHarness.signIn("admin");
        MainActivity admin = Robolectric.setupActivity(MainActivity.class);
        assertEquals(List.of("Recharge", "Options Menu"), tabs(admin));
        AppHarness.signIn("dist1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        drain(main);
        assertEquals(List.of("Options Menu"), tabs(main));
        RecyclerView menu = page(main, 0);

        // Cleared so that the await below waits for the dialog this tap opens.
        ShadowAlertDialog.reset();
        tap(menu, "Balance Check");
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Balance Check reports in an alert and also writes the value into txtBalance.
        assertEquals("Your Current Balance is: 30000.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("30000.0", text(main, R.id.txtBalance));

        tap(menu, "Balance Reverse");
        assertEquals(BalanceReverseActivity.class.getName(), started(main));
        tap(menu, "DownLine List");
        assertEquals(DownlineListActivity.class.getName(), started(main));
        tap(menu, "Balance Transfer");
        shadowOf(Looper.getMainLooper()).idle();
        // Balance Transfer is shown as a fragment over the content area, so no activity is
        // started.
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BalanceTransferFragment);
        assertNull(started(main));

        tap(menu, "Logout");
        dialog(R.id.btnNo).findViewById(R.id.btn_dialog).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        drain(other);
        // The first back press only shows a toast; a second one right after, with no time
        // advanced, finishes the activity.
        other.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void helpCallsWhenAllowedAndOffersMail() {
        AppHarness.signIn("retailer1");
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        drain(help);
        // With CALL_PHONE denied, tapping the number must start nothing.
        shadowOf(help.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.textPhoneNumber).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());

        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.textPhoneNumber).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI is built from the number shown on screen.
        assertEquals("tel:" + text(help, R.id.textPhoneNumber), call.getDataString());

        help.findViewById(R.id.txtemail).performClick();
        Intent chooser = shadowOf(help).getNextStartedActivity();
        // The mail address goes through a chooser wrapping an ACTION_SEND intent whose first
        // EXTRA_EMAIL entry is the shown address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(text(help, R.id.txtemail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
