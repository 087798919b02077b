package com.lanbefen.report.searchMobile;

import java.util.ArrayList;

/**
 * What the search-number presenter reads from its screen and shows on it.
 */
public interface SearchNumberView {
    String getConsumerNumber();
    void showMessage(String message);
    void showNumbers(ArrayList<SearchedNumber> numberList);
    void showInvalidNumber();
    void showLoading();
    void hideLoading();
}
