package com.lanbefen.report.lasttransaction;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface LastTransactionPresenter {
    void loadTransactions();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
