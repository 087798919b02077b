/*
 * Presenter operations for the complaint report: starting the load and handling its outcome.
 */
package com.lanbefen.report.complaintReport;

public interface ComplaintPresenterContract {
    void loadComplaints();
    void showError(String message);
    void onSuccess(String recordsList);
    void hideProgress();
    void onFailure(String response);
}
