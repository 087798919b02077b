package com.lanbefen.purchaseReport;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface PurchaseReportPresenter {
    void onSearchClicked();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
