/*
 * Builds the More menu as a list whose entries depend on UserSession.userType. onCreateView
 * prepares the RecyclerView first, then buildMenu fills menuItems and attaches an
 * OptionListAdapter to it.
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
import com.lanbefen.message.MessageHelper;
import com.lanbefen.model2.MenuEntry;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.UserType;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ListBinding;

import java.util.ArrayList;

public class MoreMenuFragment extends Fragment {

    View rootView;
    MessageHelper messageHelper;
    ListBinding binding;

    /**
     * This list is reused across calls, so buildMenu clears it before adding entries.
     */
    ArrayList<MenuEntry> menuItems = new ArrayList<>();


    /**
     * The role match here uses case-sensitive equals. A retailer or customer gets 8 entries and a
     * distributor or super distributor gets 10. Any other type gets the 6 shared entries.
     */
    private void buildMenu() {
        menuItems.clear();
        // If userType is null, equals throws. The catch skips only the role-specific entries, so
        // the shared entries after the block are still added.
        try {

            // The second value is the entry's id string, and it does not follow list position; for
            // example, Logout is last but has id 8.
            menuItems.add(new MenuEntry("Balance Check", "0", R.mipmap.icon_mobile));

            if (UserSession.userType.equals(UserType.RETAILER) || UserSession.userType.equals(UserType.CUSTOMER)) {
                menuItems.add(new MenuEntry("Last Transaction", "1", R.mipmap.icon_mobile));
                menuItems.add(new MenuEntry("Day Report", "2", R.mipmap.icon_mobile));
            } else if (UserSession.userType.equals(UserType.DISTRIBUTOR) || UserSession.userType.equals(UserType.SUPER_DISTRIBUTOR)) {
                menuItems.add(new MenuEntry("Balance Transfer", "4", R.mipmap.icon_mobile));
                menuItems.add(new MenuEntry("Balance Reverse", "9", R.mipmap.icon_mobile));
                menuItems.add(new MenuEntry("User Activation", "6", R.mipmap.icon_mobile));
                menuItems.add(new MenuEntry("DownLine List", "7", R.mipmap.icon_mobile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuItems.add(new MenuEntry("Search Number", "3", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Change Password", "10", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Balance Report", "5", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Help", "11", R.mipmap.icon_mobile));
        menuItems.add(new MenuEntry("Logout", "8", R.mipmap.icon_mobile));


        OptionListAdapter optionListAdapter = new OptionListAdapter(getContext(), menuItems);
        binding.resultList.setAdapter(optionListAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before buildMenu, which sets the adapter on binding.resultList.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        rootView = binding.getRoot();
        messageHelper = new MessageHelper(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.resultList.setLayoutManager(layoutManager);
        binding.resultList.setItemAnimator(new DefaultItemAnimator());

        buildMenu();
        return rootView;
    }
}
