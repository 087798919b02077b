/*
 * Shows Mobile, DTH and Postpaid recharge pages in a ViewPager with a tab strip. setupViewPager
 * adds the three pages, setupWithViewPager creates one tab per page, and addTabs then replaces
 * each tab label with a styled text view.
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
import android.widget.TextView;

import com.lanbefen.adapters.TabPagerAdapter;
import com.lanbefen.recharge.fragments.DthFragment;
import com.lanbefen.recharge.fragments.PostpaidFragment;
import com.lanbefen.recharge.fragments.PrepaidFragment;

import in.co.elrovo.R;

public class RechargeTabsFragment extends Fragment {

    View rootView;
    ViewPager viewPager;
    TabLayout tabLayout;
    Typeface tf;

    /**
     * Assumes exactly three tabs already exist, so it must run after setupWithViewPager. Fewer
     * tabs would make getTabAt return null.
     */
    private void addTabs() {
        TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tab.setText("Mobile");
        tab.setTypeface(tf);
        tab.setTextColor(getResources().getColor(R.color.blue));
        tab.setTextSize(12);
        tabLayout.getTabAt(0).setCustomView(tab);

        TextView addPlan = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        // The custom view replaces the visible label, so this tab shows DTH even though the
        // adapter title is Dth.
        addPlan.setText("DTH");
        addPlan.setTypeface(tf);
        addPlan.setTextColor(getResources().getColor(R.color.blue));
        addPlan.setTextSize(12);
        tabLayout.getTabAt(1).setCustomView(addPlan);

        TextView postPaid = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        postPaid.setText("Postpaid");
        postPaid.setTypeface(tf);
        postPaid.setTextColor(getResources().getColor(R.color.blue));
        postPaid.setTextSize(12);
        tabLayout.getTabAt(2).setCustomView(postPaid);
    }


    /**
     * The order of addFragment calls fixes the tab indexes that addTabs styles: 0 Mobile, 1 DTH, 2
     * Postpaid.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PrepaidFragment(), "Mobile");
        adapter.addFragment(new DthFragment(), "Dth");
        adapter.addFragment(new PostpaidFragment(), "Postpaid");
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        // The typeface must be loaded before addTabs applies it.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "font/Muli.ttf");
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerrecharge);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_recharge);
        tabLayout.setupWithViewPager(viewPager);
        addTabs();
        return rootView;
    }
}
