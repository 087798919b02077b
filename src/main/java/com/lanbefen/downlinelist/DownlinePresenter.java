package com.lanbefen.downlinelist;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface DownlinePresenter {
    void loadDownlines();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
