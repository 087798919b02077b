package com.lanbefen.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.lanbefen.model2.UserInfo;

import java.util.ArrayList;

/**
 * Rows of the member dropdown: one TextView per downline member (UserInfo.toString), filtered as the
 * user types.
 */
public class AutoCompleteAdapter extends ArrayAdapter<UserInfo> {

    public AutoCompleteAdapter(Activity context, int layoutRes, ArrayList<UserInfo> members) {
        super(context, layoutRes, members);
    }
}
