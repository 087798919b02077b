package com.lanbefen.browsPlan;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;

public class PlansPagerAdapter extends r {
    public PlansPagerAdapter(n fm) {
        super(fm);
    }

    @Override
    public int a(Object object) {

        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public i a(int index) {
        PlansFragment fragment = new PlansFragment();
        Bundle bundle = new Bundle();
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
    public int b() {
        return 2;
    }
}
