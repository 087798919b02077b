package com.lanbefen.model.ROfferViewPlan;

/**
 * Receives RofferApiPresenter results as message or JSON strings.
 */
public interface RofferCallback {

    void onResult(String error);
    void onSuccess(String offerPojoJson);
    void onFailure(String error);
    void onPlanLoaded(String planPojoJson);
    void onPlanFailure(String failureJson);
    void onPlanEmpty(String error);
    void onPlanError(String error);


}
