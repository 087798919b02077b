package com.lanbefen.report.dayreport;

/**
 * Operations of the day-report presenter that the request router calls with the reply.
 */
public interface DayReportPresenterContract {
    void showError(String message);
    void hideProgress();
    void onSuccess(String encryptedResponse);
    void onFailure(String encryptedResponse);
}
