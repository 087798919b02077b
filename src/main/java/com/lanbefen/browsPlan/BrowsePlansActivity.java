/*
 * Shows browsable recharge plans as a swipeable pager paired with a row of tabs. onCreate reads
 * the btnClick extra to choose the mode: "Mobile" uses MobilePlansPagerAdapter with nine tabs, and
 * "DTH" uses PlansPagerAdapter with two. The toolbar shows the operator name and the recharge and
 * DMR balances held in UserSession. Tabs and pages are kept in step by index in both directions,
 * so each tab's position must match its page's position in the adapter.
 */
package com.lanbefen.browsPlan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanbefen.adapters.MobilePlansPagerAdapter;
import com.lanbefen.userContent.UserSession;

import in.co.elrovo.R;

public class BrowsePlansActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    String btnClick;
    private ViewPager viewPager;
    private MobilePlansPagerAdapter mobileAdapter;
    private PlansPagerAdapter dthAdapter;
    private TabHost tabHost;
    TextView toolbarBalance;

    /**
     * Every tab gets a new TabContentProvider bound to the given activity as its content.
     */
    private static void addTab(BrowsePlansActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new TabContentProvider(activity));
        tabHost.addTab(tabSpec);
    }

    private void setupMobileTabs() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost that was looked up with
        // findViewById.
        tabHost.setup();

        // Order matters: tab indices 0 to 8 must line up with the mobile adapter's page indices,
        // since syncing uses positions, not tags.
        addTab(this, tabHost, tabHost.newTabSpec("Full").setIndicator("Full"));
        addTab(this, tabHost, tabHost.newTabSpec("TalkTime").setIndicator("TalkTime"));
        addTab(this, tabHost, tabHost.newTabSpec("2G").setIndicator("2G"));
        addTab(this, tabHost, tabHost.newTabSpec("3G/4G").setIndicator("3G/4G"));
        addTab(this, tabHost, tabHost.newTabSpec("RATECUTTER").setIndicator("RATECUTTER"));
        addTab(this, tabHost, tabHost.newTabSpec("SMS").setIndicator("SMS"));
        addTab(this, tabHost, tabHost.newTabSpec("Roaming").setIndicator("Roaming"));
        addTab(this, tabHost, tabHost.newTabSpec("COMBO").setIndicator("COMBO"));
        addTab(this, tabHost, tabHost.newTabSpec("FRC").setIndicator("FRC"));
        tabHost.setOnTabChangedListener(this);
    }

    private void setupDthTabs() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        // Index 0 "Add-On Pack" and index 1 "Plans" match PlansPagerAdapter's getItem positions 0
        // and 1.
        addTab(this, tabHost, tabHost.newTabSpec("Add-On Pack").setIndicator("Add-On Pack"));
        addTab(this, tabHost, tabHost.newTabSpec("Plans").setIndicator("Plans"));
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plans);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with a btnClick string, because equals is called
        // on it directly below.
        btnClick = extras.getString("btnClick");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = UserSession.operatorName + " Plans";
        toolbarBalance = (TextView) findViewById(R.id.txtToolbarBalance);
        toolbarBalance.setText("Rech : " + '\u20B9' + " " + UserSession.rechargeBalance + "\nDMR : " + '\u20B9' + " " + UserSession.dmrBalance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        SpannableString s = new SpannableString(title);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // Colours the whole title white; this spanned title replaces the plain one set just above.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.white)), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Any other btnClick value leaves the pager without an adapter and the tab host not set
        // up.
        if (btnClick.equals("Mobile")) {
            mobileAdapter = new MobilePlansPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mobileAdapter);
            setupMobileTabs();
        } else if (btnClick.equals("DTH")) {
            dthAdapter = new PlansPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(dthAdapter);
            setupDthTabs();
        }
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Reads the pager's current item rather than the scroll position argument, so the tab
        // follows only once the selected page changes; this runs on every scroll callback.
        int selectedItem = viewPager.getCurrentItem();
        tabHost.setCurrentTab(selectedItem);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes, then still passes the item on to the superclass.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The body is empty and super is not called, so the back key does nothing; the toolbar home
     * button finishes the screen instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onTabChanged(String s) {
        // Example: tapping the DTH "Plans" tab gives index 1, which moves the pager to page 1, the
        // Plans fragment.
        int selectedItem = tabHost.getCurrentTab();
        viewPager.setCurrentItem(selectedItem);
    }
}
