/*
 * Shows two swipeable pages, Balance Transfer and Add User, under a tab strip. setupViewPager
 * fills the pager first. setupWithViewPager then creates one tab per page, and addCustomTabs
 * replaces those tab labels with styled text views for distributor roles.
 */
package com.lanbefen.dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbefen.activation.ActivationFragment;
import com.lanbefen.adapters.TabPagerAdapter;
import com.lanbefen.balanceTransfer.BalanceTransferFragment;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;

public class DistributorTransferFragment extends Fragment {

    View rootView;
    ViewPager viewPager;
    TabLayout tabLayout;
    Typeface tf;

    /**
     * Needs tabLayout already linked to the pager, since getTabAt(0) and getTabAt(1) must exist.
     * For user types other than super distributor or distributor, the default tab titles from the
     * adapter stay.
     */
    private void addCustomTabs() {
        if(UserSession.userType.equalsIgnoreCase(UserType.SUPER_DISTRIBUTOR)||UserSession.userType.equalsIgnoreCase(UserType.DISTRIBUTOR)) {
            TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            tab.setText("Balance Transfer");
            tab.setTypeface(tf);
            tab.setTextColor(getResources().getColor(R.color.blue));
            tab.setTextSize(12);
            // Tab indexes follow the order of addFragment calls, so index 0 is the transfer page
            // and index 1 is the add-user page.
            tabLayout.getTabAt(0).setCustomView(tab);

            TextView addPlan = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
            addPlan.setText("Add User");
            addPlan.setTypeface(tf);
            addPlan.setTextColor(getResources().getColor(R.color.blue));
            addPlan.setTextSize(12);
            tabLayout.getTabAt(1).setCustomView(addPlan);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new BalanceTransferFragment(), "Balance Transfer");
        adapter.addFragment(new ActivationFragment(), "Add User");
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        // The typeface is loaded before addCustomTabs runs, because that method applies it to each
        // tab.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "font/Muli.ttf");
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerrecharge);
        setupViewPager(viewPager);
        // Asks the window to show the soft keyboard while this screen is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_recharge);
        // This creates the tabs that addCustomTabs then restyles, so it must run first.
        tabLayout.setupWithViewPager(viewPager);
        addCustomTabs();

        return rootView;
    }
}
