package com.lanbefen.report.balanceReport;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface BalanceReportPresenter {
    void dispatchRequest();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
