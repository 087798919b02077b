package com.lanbefen.browsPlan;

import android.view.View;
import android.widget.TabHost;

/**
 * Content of the BrowsePlansActivity tabs: an empty view, since the plans themselves are shown by
 * the ViewPager below the tabs.
 */
public class TabContentProvider implements TabHost.TabContentFactory {

    private final BrowsePlansActivity activity;

    public TabContentProvider(BrowsePlansActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(activity);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
