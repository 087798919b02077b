package com.lanbefen.balance;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface BalancePresenter {
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
