package com.lanbefen.report.commissionStructure;

/**
 * Operations of the commission presenter, called by its screen and by the request router.
 */
public interface CommissionPresenterContract {
    void loadCommissionStructure();
    void parseResponse(String response);
    void hideProgress();
    void handleError(String reponse);
    void reportMessage(String message);
}
