/*
 * Builds a fixed list of menu entries, each with a title, a code and an icon, and shows it through
 * OptionListAdapter in the RecyclerView of the fragment_more layout. The adapter acts on the code
 * string, not the title, and the list keeps the order in which entries are added.
 */
package com.lanbefen.dashboard;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbefen.adapters.OptionListAdapter;
import com.lanbefen.model2.MenuEntry;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ListBinding;

import java.util.ArrayList;

/**
 * The "More" tab of ADMIN: the services and reports that its other tabs do not hold. Taps are
 * handled by OptionListAdapter by entry code.
 */
public class RetailerFragment extends Fragment {

    ListBinding binding;
    ArrayList<MenuEntry> menuItems = new ArrayList<>();

    /**
     * Entries are appended to the menuItems field, and the adapter is set once the list is
     * complete. Every entry uses the same icon.
     */
    private void buildMenu() {
        menuItems.add(new MenuEntry("Balance Check", "0", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Electricity Bill", "14", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Money Transfer", "15", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Money Transfer Report", "16", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Purchase Report", "17", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Stock Request", "18", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Commission Structure", "19", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Balance Report", "5", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Change Password", "10", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Help", "11", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Logout", "8", R.mipmap.icon_mobile));
        binding.resultList.setAdapter(new OptionListAdapter(getContext(), menuItems));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager attaches
        // the root view that onCreateView returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        binding.resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.resultList.setItemAnimator(new DefaultItemAnimator());
        // Runs after binding is inflated, because buildMenu installs the adapter on
        // binding.resultList.
        buildMenu();
        return binding.getRoot();
    }
}
