package com.lanbefen.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanbefen.browsPlan.PlansFragment;

/**
 * Mobile counterpart of browsPlan.PlansPagerAdapter: one PlansFragment per plans tab of
 * BrowsePlansActivity, in tab order, each with the PlansFragment key of its list as "plans".
 */
public class MobilePlansPagerAdapter extends FragmentPagerAdapter {

    private static final String[] PLAN_KEYS = {"full", "top", "2g", "3g", "RATECUTTER", "SMS", "Romaing", "COMBO", "FRC"};

    public MobilePlansPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public Fragment getItem(int index) {
        PlansFragment fragment = new PlansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plans", PLAN_KEYS[index]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return PLAN_KEYS.length;
    }
}
