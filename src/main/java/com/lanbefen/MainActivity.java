/*
 * Main dashboard screen. On create it binds its views and asks the balance and notification
 * presenters to load data; the results come back through onBalancesLoaded and
 * onNotificationsLoaded, which write into those views. It then builds a ViewPager whose pages
 * depend on UserSession.userType, links the tab strip to it, and lets setupTabs relabel those tabs
 * by index, so that order must hold. The refresh button reloads the balance two seconds after a
 * tap. Back first closes an open drawer, otherwise it needs two presses within two seconds before
 * leaving for the home screen.
 */
package com.lanbefen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.balance.BalanceListener;
import com.lanbefen.balance.BalanceResponseHandler;
import com.lanbefen.notification.NotificationPresenter;
import com.lanbefen.notification.NotificationPresenterImpl;
import com.lanbefen.message.MessageHelper;
import com.lanbefen.dashboard.MoreMenuFragment;
import com.lanbefen.dashboard.RechargeTabsFragment;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.notification.NotificationCallback;
import com.lanbefen.model2.BalanceResponse;
import com.lanbefen.model2.Notification;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives balance results through onBalancesLoaded and notification results through onNotificationsLoaded.
 */
public class MainActivity extends AppCompatActivity implements BalanceListener, NotificationCallback {


    private Toolbar toolbar;
    private TabLayout tabLayout;
    NotificationPresenter notificationPresenter;
    BalancePresenter balancePresenter;
    TextView userNameView, notificationView;
    TextView balanceView;
    MessageHelper messageHandler;
    /**
     * Set by a first back press and cleared by a runnable 2000 ms later; a back press while it is
     * true exits.
     */
    boolean backPressedOnce = false;
    /**
     * Last recharge balance read in onBalancesLoaded; the catch there logs it, so it may show the
     * previous element's value or null.
     */
    Double balance;
    ViewPager viewPager;
    Context context = this;
    ImageView refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both presenters receive this activity as their listener, which is how results reach the
        // callbacks below.
        balancePresenter = new BalanceResponseHandler(this);
        notificationPresenter= new NotificationPresenterImpl(this);
        notificationView = (TextView)findViewById(R.id.txtNotification);
        messageHandler = new MessageHelper(this);
        refreshButton =(ImageView) findViewById(R.id.btnAutoRefresh);
        userNameView = (TextView) findViewById(R.id.txtUserName);
        balanceView = (TextView) findViewById(R.id.txtBalance);
        userNameView.setText(UserSession.userName);
        notificationView = (TextView) findViewById(R.id.txtNotification);
        // A TextView scrolls as a marquee only when it is single line, uses MARQUEE ellipsizing
        // and is selected; setSelected is what starts the scrolling.
        notificationView.setSelected(true);
        notificationView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notificationView.setSingleLine(true);
        notificationView.setSelected(true);
// balanceView and messageHandler are assigned above, so onBalancesLoaded can write to them even if the
// result arrives before the rest of the setup finishes.
balancePresenter.loadBalance();
notificationPresenter.fetchNotifications();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so setupTabs must run after it to
        // find tabs at index 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation gives immediate feedback, while the balance request itself is
                // posted to run 2000 ms later on the thread that created the Handler, the main
                // thread.
                Animation rotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
                refreshButton.startAnimation(rotation);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        balancePresenter.loadBalance();
                    }
                }, 2000);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragments and titles are parallel lists: addFragment appends to both, so index i in one
         * matches index i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(), the fragment count, or the list throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same bound as getItem; every title added in this class is empty, so visible tab text
            // comes from the custom views set in setupTabs.
            return titles.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        MainActivity.SectionsPagerAdapter adapter = new MainActivity.SectionsPagerAdapter(getSupportFragmentManager());
        MoreMenuFragment moreMenuFragment;
        try{
            // ADMIN gets two pages: recharge tabs, then the more menu. The other three
            // known types get only the more menu, and any other type gets none. Titles are empty
            // because setupTabs supplies the tab labels. If userType is null, equals throws, the
            // catch swallows it, and the pager still receives the empty adapter.
            if (UserSession.userType.equals(UserType.ADMIN)) {

                adapter.addFragment(new RechargeTabsFragment(), "");
                moreMenuFragment = new MoreMenuFragment();
                adapter.addFragment(moreMenuFragment, "");
            }
            else if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {
                moreMenuFragment = new MoreMenuFragment();
                adapter.addFragment(moreMenuFragment, "");
            }
            else if (UserSession.userType.equals(UserType.SUPER_DISTRIBUTOR)) {
                moreMenuFragment = new MoreMenuFragment();
                adapter.addFragment(moreMenuFragment, "");
            }
            else if (UserSession.userType.equals(UserType.RETAILER)) {
                moreMenuFragment = new MoreMenuFragment();
                adapter.addFragment(moreMenuFragment, "");
            }

        }catch (Exception e){}
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBalancesLoaded(ArrayList<BalanceResponse> response) {


        // Each element overwrites the balance text and shows its own message, so with several
        // elements the last balance stays on screen and one message is shown per element; an empty
        // list changes nothing.
        for (BalanceResponse balanceResponse:response) {
            try {

                balance=balanceResponse.getRechargeBalance();
                balanceView.setText(""+String.valueOf(balance));
                messageHandler.showMessage(String.format("Your Current Balance is: %s",String.valueOf(balanceResponse.getRechargeBalance())));

            }
            catch (Exception exception){
                Log.i("Exception Output", String.valueOf(balance));
            }
        }
    }

    @Override
    public void onNotificationsLoaded(ArrayList<Notification> response) {
        Log.i("Main","received");
        // Each notification overwrites the text, so only the last message stays visible;
        // String.valueOf turns a null message into the text "null".
        for (Notification notification: response) {
            try {
                String notificationText = String.valueOf(notification.getMessage());
                notificationView.setText(notificationText);


            }
            catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When this is true, the press only calls drawer.closeDrawer and does not count toward the
        // double-press exit.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }else{
            if (backPressedOnce) {
                super.onBackPressed();

                // After the default back handling, a MAIN intent with CATEGORY_HOME opens the
                // launcher in a new task, and finish closes this activity.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Resets the flag after 2000 ms, so two presses more than two seconds apart each show
            // the toast and neither exits.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Mirrors setupViewPager's branches: ADMIN gets "Recharge" on tab 0 and "Options Menu" on tab
     * 1, the other three known types get "Options Menu" on tab 0. Any exception, such as a null
     * userType or a missing tab, is swallowed and the default empty-title tabs remain.
     */
    private void setupTabs() {
        try{

            TextView tabOne, tabTwo;

            if (UserSession.userType.equals(UserType.ADMIN)) {

                // Inflating with a null parent returns the layout's root view, so custom_tab's
                // root must be a TextView for this cast to succeed.
                tabOne =(TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabOne.setText("Recharge");
                tabLayout.getTabAt(0).setCustomView(tabOne);

                tabTwo =(TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabTwo.setText("Options Menu");
                // The arguments are left, top, right, bottom drawable resources with 0 meaning
                // none, so the icon sits above the label.
                tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.more_icon, 0, 0);
                tabLayout.getTabAt(1).setCustomView(tabTwo);
            }
            else if (UserSession.userType.equals(UserType.DISTRIBUTOR)) {
                tabOne = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabOne.setText("Options Menu");
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.more_icon, 0, 0);
                tabLayout.getTabAt(0).setCustomView(tabOne);
            }
            else if (UserSession.userType.equals(UserType.SUPER_DISTRIBUTOR)) {
                tabOne = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabOne.setText("Options Menu");
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.more_icon, 0, 0);
                tabLayout.getTabAt(0).setCustomView(tabOne);
            }
            else if (UserSession.userType.equals(UserType.RETAILER)) {
                tabOne = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabOne.setText("Options Menu");
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.more_icon, 0, 0);
                tabLayout.getTabAt(0).setCustomView(tabOne);
            }

        }catch (Exception e){}
    }
}
