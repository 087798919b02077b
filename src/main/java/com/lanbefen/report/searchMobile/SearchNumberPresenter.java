package com.lanbefen.report.searchMobile;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface SearchNumberPresenter {
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
