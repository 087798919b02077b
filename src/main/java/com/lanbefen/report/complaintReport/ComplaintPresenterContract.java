package com.lanbefen.report.complaintReport;

/**
 * Operations of the complaint presenter, called by its screen and by the request router.
 */
public interface ComplaintPresenterContract {
    void loadComplaints();
    void showMessage(String message);
    void parseComplaints(String recordsList);
    void hideProgress();
    void handleResponse(String response);
}
