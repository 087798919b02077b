/*
 * Receives RofferApiPresenter results: JSON strings on success, server text on failure, other
 * messages through onResult.
 */
package com.lanbefen.model.ROfferViewPlan;

public interface RofferCallback {

    void onResult(String error);
    void onSuccess(String offerPojoJson);
    void onFailure(String error);
    void onPlanLoaded(String planPojoJson);
    void onDthInfoLoaded(String infoJson);
    void onPlansFailure(String error);
    void onDthInfoFailure(String error);


}
