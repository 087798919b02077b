/*
 * Presenter operations for the commission screen: starting the load and handling its outcome.
 */
package com.lanbefen.report.commissionStructure;

public interface CommissionPresenterContract {
    void loadCommissionStructure();
    void onSuccess(String response);
    void hideProgress();
    void onFailure(String response);
    void showError(String message);
}
