/*
 * Callbacks the downline presenter uses to drive its screen: show or hide progress, report an
 * error, and deliver the loaded list.
 */
package com.lanbefen.downlinelist;

import com.lanbefen.model2.UserSummary;

import java.util.ArrayList;

public interface DownlineView {

    void showProgress();
    void hideProgress();
    void showError(String error);
    void showDownlines(ArrayList<UserSummary> downlineList);
}
