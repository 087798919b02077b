/*
 * Main screen after login: it builds a tabbed pager and a navigation drawer that depend on the
 * user's role, and shows the user's identity, the recharge and DMR balances, and a scrolling
 * notification. onCreate creates the balance and notification presenters with this activity as
 * their listener and asks them to load. Their results come back through onBalancesLoaded and
 * onNotificationsLoaded, which write into views in both the main layout and the drawer header. The
 * static UserSession.userType decides which fragments, tab views and drawer items exist, so
 * setupViewPager must run before tabLayout.setupWithViewPager and setupTabs. The balance reloads
 * after a two-second delay on every resume and on the refresh button. Both the logout item and the
 * back button confirm through a dialog, then bring the device home screen forward and finish this
 * activity.
 */
package com.lanbefen.Home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.HelpActivity;
import com.lanbefen.TypefaceSpan;
import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.changePassword.ChangePasswordActivity;
import com.lanbefen.balanceTransfer.BalanceReverseActivity;
import com.lanbefen.report.commissionStructure.ComissionStructure;
import com.lanbefen.stockRequest.StockRequestActivity;
import com.lanbefen.downlinelist.DownlineListActivity;
import com.lanbefen.dashboard.DistributorMenuFragment;
import com.lanbefen.dashboard.DistributorTransferFragment;
import com.lanbefen.dashboard.HomeFragment;
import com.lanbefen.dashboard.RechargeTabsFragment;
import com.lanbefen.dashboard.RetailerFragment;
import com.lanbefen.dashboard.SuperDistributorFragment;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.Notification;
import com.lanbefen.notification.NotificationPresenterImpl;
import com.lanbefen.notification.NotificationCallback;
import com.lanbefen.notification.NotificationPresenter;
import com.lanbefen.report.StockReport.StockReportActivity;
import com.lanbefen.report.balanceReport.BalanceReportActivity;
import com.lanbefen.report.dayreport.DayReportActivity;
import com.lanbefen.report.lasttransaction.LastTransactionActivity;
import com.lanbefen.report.searchMobile.SearchNumberActivity;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserProfile;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for drawer item clicks, balance results and notification results, so the
 * presenters built in onCreate report straight back into this activity's views.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BalanceListener, NotificationCallback {

    private ViewPager viewPager;
    ImageView refreshButton;
    /**
     * Each balance is shown twice, once in the main layout and once in the drawer header (found
     * via navHeader), and onBalancesLoaded updates both copies together.
     */
    TextView userNameView, mobileNoView, accountBalanceView, notificationView, headerBalanceView, headerMobileNoView, headerUserNameView,toolbarDmrBalanceView,headerDmrBalanceView;
    Animation rotateAnimation;
    BalancePresenter balancePresenter;
    NotificationPresenter notificationPresenter;
    Typeface typeface;
    /**
     * Assigned when the instance is constructed, so it is usable before onCreate; it serves as the
     * Context for intents, dialogs, toasts and asset loading.
     */
    Context context = this;
    /**
     * Hold the most recent balances from onBalancesLoaded; they stay null until the first result
     * arrives.
     */
    Double rchBalance,dmrBalance;
    NavigationView navigationView;
    /**
     * Consulted only by scheduleRefresh; the manual refresh button in onCreate reloads without it.
     */
    NetworkChecker connectivityChecker = new NetworkChecker();
    private TabLayout tabLayout;

    /**
     * Builds one fragment per tab, in an order that setupTabs relies on by index.
     * UserSession.userType must be non-null, since equalsIgnoreCase is called on it. A type that
     * matches none of the branches (for example MASTER_DISTRIBUTOR) gets an adapter with no pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        if (UserSession.userType.equalsIgnoreCase(UserType.ADMIN)) {
            tabPagerAdapter.addFragment(new RechargeTabsFragment(), "Recharge");
            tabPagerAdapter.addFragment(new RetailerFragment(), "More");
            tabPagerAdapter.addFragment(new HomeFragment(), "Home");
        } else if (UserSession.userType.equalsIgnoreCase(UserType.DISTRIBUTOR) || UserSession.userType.equalsIgnoreCase(UserType.SUPER_DISTRIBUTOR) ) {
            tabPagerAdapter.addFragment(new HomeFragment(), "Home");
            tabPagerAdapter.addFragment(new DistributorTransferFragment(), "Balance Tx.");
            tabPagerAdapter.addFragment( new DistributorMenuFragment(), "More");
        }
        else if (UserSession.userType.equalsIgnoreCase(UserType.RETAILER)) {
            tabPagerAdapter.addFragment(new DistributorTransferFragment(), "Balance Tx.");
            tabPagerAdapter.addFragment( new SuperDistributorFragment(), "More");
        }
        // Stops the pager from saving and restoring its own state with the view hierarchy, so
        // after recreation it starts from its adapter afresh instead of restoring a previous
        // position.
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Recreates the font from the asset path "font/orkney_regular.ttf" on every call and rewrites
     * the item's title as a span covering the whole text, from 0 to its length. The title keeps
     * its characters and only the typeface changes.
     */
    private void applyMenuFont(MenuItem mi) {

        Typeface font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format(Locale.US, "font/%s", "orkney_regular.ttf"));

        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // SPAN_EXCLUSIVE_INCLUSIVE makes the span grow to cover text inserted at its end, but not
        // at its start.
        mNewTitle.setSpan(new TypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Keeps two parallel lists, so index i in fragments matches index i in titles; addFragment is
     * the only place that appends to them, which keeps their sizes equal.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The fragment instances are created up front in setupViewPager and getItem hands back
         * these same objects, not new ones.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position at or beyond getCount(), so the
            // pager must not ask for more pages than were added.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Replaces each tab's default view with one inflated from custom_tab, showing a label and an
     * icon above it. The indices passed to getTabAt must match the order fragments were added in
     * setupViewPager. getTabAt returns null for an index with no tab, so adding or removing a page
     * means updating both methods together.
     */
    private void setupTabs() {

        if (UserSession.userType.equalsIgnoreCase(UserType.ADMIN)) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Recharge");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_mobile, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            // For ADMIN the fragment order is Recharge, More, Home, so the Home view goes to index
            // 2 and More to index 1, even though Home is inflated second.
            tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Home");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_home, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabOne);

            tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("More");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabOne);
        }

        else if (UserSession.userType.equalsIgnoreCase(UserType.DISTRIBUTOR) || UserSession.userType.equalsIgnoreCase(UserType.SUPER_DISTRIBUTOR)) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Home");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_home, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Balance Tx");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_baltx, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabOne);

            tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("More");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabOne);
        }
        else if (UserSession.userType.equalsIgnoreCase(UserType.RETAILER)) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Balance Tx.");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_baltx, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("More");
            tabOne.setTypeface(typeface);
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabOne);        }
    }
    /**
     * Confirmation shown from the drawer's logout item. It cannot be dismissed with back or an
     * outside touch, so only the Yes and No buttons close it.
     */
    private void showLogoutDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);

        final TextView messageView = (TextView) dialog.findViewById(R.id.text_dialog);
        final TextView dialogView = (TextView) dialog.findViewById(R.id.a);
        messageView.setText("Are you sure to Logout?");
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnClose);
        // The close icon in warning_dialog is hidden so the dialog can only end through an
        // explicit yes or no.
        closeButton.setVisibility(View.GONE);

        Button yesButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View view)
            {
                dialog.dismiss();
                // ACTION_MAIN with CATEGORY_HOME starts the device launcher.
                // FLAG_ACTIVITY_NEW_TASK lets it open in its own task, and finish() then removes
                // this screen.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();

            }
        });
        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Loops over every response and overwrites the fields and views each time, so with several
     * entries the last one wins. An empty list leaves the previous values on screen.
     */
    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> balance) {
        for (BalanceResponse response : balance) {
            try {
                rchBalance = response.getRechargeBalance();
                dmrBalance = response.getDmrBalance();
                accountBalanceView.setText("RCH : \u20b9 " + rchBalance);
                headerBalanceView.setText("RCH : " + rchBalance);
                headerDmrBalanceView.setText("DMR : "+ dmrBalance);
                toolbarDmrBalanceView.setText("DMR : \u20b9 "+ dmrBalance);
                // If a balance is null, toString throws here after the views already read "null".
                // The catch prints the error and the loop goes on to the next entry.
                Log.i("txtBalance :", rchBalance.toString());
                Log.i("txtDmrBalance :", dmrBalance.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * As with balances, every entry overwrites the marquee text, so only the last notification's
     * message stays visible.
     */
    @Override
    public void onNotificationsLoaded(ArrayList<Notification> notification) {
        for (Notification response : notification) {
            try {
                // String.valueOf turns a null message into the text "null" rather than throwing.
                String txtNotification = String.valueOf(response.getMessage());
                notificationView.setText(txtNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no view has focus, because then there is no window token to hide the
     * keyboard from.
     */
    public void hideKeyboard() {
        View view = HomeActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Waits 2000 ms on the main thread's handler, then reloads the balance if a connection is
     * present, or shows Messages.NO_INTERNET as a toast instead. Each call posts a new runnable,
     * so repeated resumes queue repeated reloads.
     */
    public void scheduleRefresh() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectivityChecker.isConnected(context))
                    balancePresenter.loadBalance();
                else
                    Toast.makeText(context, Messages.NO_INTERNET, Toast.LENGTH_SHORT).show();
            }

        }, 2000);
    }

    /**
     * Replaces the default back behaviour with a logout prompt. super.onBackPressed() is never
     * called, so back alone never closes this activity.
     */
    @Override
    public void onBackPressed() {


        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The transparent window background lets confirm_dialog's own layout shape show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.confirm_dialog);
        TextView txtDialog = (TextView) dialog.findViewById(R.id.text_dialog);
        txtDialog.setText(String.format("            Do you want to logout ?             "));
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_dialog);
        btnConfirm.setText("Yes");
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);
        btnCancel.setText("No");

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
                // overridePendingTransition must follow startActivity or finish to apply, so it
                // comes after both here.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The order matters: the pager is filled before the tab layout is linked to it, and setupTabs
     * runs only after tabs exist. The navigation header is fetched before the header text views
     * are looked up in it. The balance and notification presenters start loading here, and their
     * results land in the fields assigned further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        // Applies the font to each top-level item and to every item of its submenu, if it has one.
        // Only one level of nesting is handled.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }

            //the method we have create in activity
            applyMenuFont(mi);
        }
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view declared for the NavigationView; the header balance,
        // mobile number and username views are all looked up inside it.
        View navHeader = navigationView.getHeaderView(0);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        balancePresenter = new BalanceResponseHandler(this);
        notificationPresenter = new NotificationPresenterImpl(this);
        // Notifications are fetched once per creation here, while the balance is loaded again on
        // each resume by scheduleRefresh.
        notificationPresenter.fetchNotifications();
        balancePresenter.loadBalance();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        notificationView = (TextView) findViewById(R.id.txtNotification);
        // A MARQUEE ellipsize only scrolls while the view is selected and single-line, which is
        // why all three settings are applied.
        notificationView.setSelected(true);
        notificationView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notificationView.setSingleLine(true);

        accountBalanceView = (TextView) findViewById(R.id.txtAccountBalance);
        toolbarDmrBalanceView = (TextView) findViewById(R.id.txtToolbarDMRBalance);
        headerBalanceView = (TextView) navHeader.findViewById(R.id.txtHeaderBalance);
        headerDmrBalanceView = (TextView) navHeader.findViewById(R.id.txtHeaderDmrBalance);

        refreshButton = (ImageView) findViewById(R.id.btnRefresh);


        mobileNoView = (TextView) findViewById(R.id.txtMobileNo);
        // Concatenating with an empty string turns the mobile number into text, so a null number
        // shows as "null".
        mobileNoView.setText("" + UserSession.mobileNumber);
        headerMobileNoView = (TextView) navHeader.findViewById(R.id.txtHeaderMobNo);
        headerMobileNoView.setText("" + UserSession.mobileNumber);

        userNameView = (TextView) findViewById(R.id.txtUserName);
        // Shows the name followed by the raw role in brackets, for example "name(retailer)" if
        // userType holds that value.
        userNameView.setText(UserSession.userName + "(" + UserSession.userType + ")");
        headerUserNameView = (TextView) navHeader.findViewById(R.id.txtHeaderUsername);
        headerUserNameView.setText(UserSession.userName + "(" + UserSession.userType + ")");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Whenever the drawer opens, any focused input gives up the soft keyboard so it does not
        // cover the menu.
        drawer.addDrawerListener(new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                View focusedView = HomeActivity.this.getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        // These role checks use case-sensitive equals, unlike the equalsIgnoreCase checks that
        // choose the tabs, so a userType that differs only in case gets tabs but a fully visible
        // drawer menu.
        if (UserSession.userType.equals(UserType.ADMIN)) {

            navigationView.getMenu().findItem(R.id.nav_stockReport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancetransferreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancereverse).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_downline).setVisible(false);

        } else if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {

            navigationView.getMenu().findItem(R.id.nav_stockrequest).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_searchnumber).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_dayreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_lasttenreport).setVisible(false);
        }
        else if (UserSession.userType.equals(UserType.SUPER_DISTRIBUTOR)) {

            navigationView.getMenu().findItem(R.id.nav_searchnumber).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancereverse).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_downline).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_dayreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_lasttenreport).setVisible(false);

        }
        else if (UserSession.userType.equals(UserType.RETAILER)) {

            navigationView.getMenu().findItem(R.id.nav_downline).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancereverse).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_searchnumber).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_dayreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_lasttenreport).setVisible(false);


        }
        else if (UserSession.userType.equals(UserType.MASTER_DISTRIBUTOR)) {

            navigationView.getMenu().findItem(R.id.nav_downline).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancereverse).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_searchnumber).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_dayreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_lasttenreport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stockReport).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stockrequest).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_commissionstructure).setVisible(false);

        }

        // Clears both on-screen balances, spins the button with the rotate animation, and reloads
        // after 2000 ms. The cleared views stay empty until onBalancesLoaded writes into them
        // again.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountBalanceView.setText("");
                toolbarDmrBalanceView.setText("");
                Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.rotate);
                refreshButton.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        balancePresenter.loadBalance();
                    }
                }, 2000);
            }
        });


    }

    /**
     * Maps each drawer item to the activity it opens, starts that activity, and closes the drawer.
     * It returns true in every case, so the item is treated as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // Both nav_rechargereport and nav_lasttenreport open LastTransactionActivity.
        if (id == R.id.nav_rechargereport) {

            intent = new Intent(context, LastTransactionActivity.class);

        } else if (id == R.id.nav_dayreport) {

            intent = new Intent(context, DayReportActivity.class);

        } else if (id == R.id.nav_stockReport) {

            intent = new Intent(context, StockReportActivity.class);

        } else if (id == R.id.nav_searchnumber) {

            intent = new Intent(context, SearchNumberActivity.class);
        } else if (id == R.id.nav_downline) {

            intent = new Intent(context, DownlineListActivity.class);
        } else if (id == R.id.nav_changepassword) {

            intent = new Intent(context,ChangePasswordActivity.class);

        } else if (id == R.id.nav_lasttenreport) {

            intent = new Intent(context, LastTransactionActivity.class);
        } else if (id == R.id.nav_balancetransferreport) {
            intent = new Intent(context, BalanceReportActivity.class);
        } else if (id == R.id.nav_help) {

            intent = new Intent(context, HelpActivity.class);

        }

        else if (id == R.id.nav_userprofile) {

            intent = new Intent(context, UserProfile.class);
        } else if (id == R.id.nav_stockrequest) {
            intent = new Intent(context, StockRequestActivity.class);
        } else if (id == R.id.nav_balancereverse) {
            intent = new Intent(context, BalanceReverseActivity.class);
        } else if (id == R.id.nav_commissionstructure) {
            intent = new Intent(context, ComissionStructure.class);
        }


        else {
            // Items without a screen of their own only close the drawer
            if (id == R.id.nav_logout) {
                // Logout only shows the confirmation dialog here; leaving the app happens in that
                // dialog's Yes handler. Any other unmatched id just closes the drawer.
                showLogoutDialog();
            }
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }

        // Reached only when one of the branches above set intent, because the else branch returns
        // early.
        startActivity(intent);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs after every resume, including the first one after onCreate, so the balance loaded in
     * onCreate is fetched again two seconds later.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        scheduleRefresh();
    }

    /**
     * Hides the keyboard when the activity comes back from being stopped; onResume below repeats
     * this on every resume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
    }

}
