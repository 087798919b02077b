/*
 * Supplies the two DTH plan pages for BrowsePlansActivity's pager, each a PlansFragment told
 * through its "plans" argument which slice to show.
 */
package com.lanbefen.browsPlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PlansPagerAdapter extends FragmentPagerAdapter {
    public PlansPagerAdapter(FragmentManager fm) {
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
        // Positions match the DTH tab order, so index 0 gives "Add-On Pack" and index 1 gives
        // "Plans"; the pager only requests indices below getCount.
        switch (index){
            case 0:
                bundle.putString("plans","Add-On Pack");
                break;
            case 1:
                bundle.putString("plans","Plans");
                break;
            default:
                return fragment;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
