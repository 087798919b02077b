package com.lanbefen.recharge;

/**
 * What ApiRequestRouter calls on the recharge presenter for the "Operator", "Recharge" and
 * "LastTransactionInRecharge" keys.
 */
public interface RechargeCallback {

    void hideProgress();
    void onOperatorResponse(String response);
    void onRechargeResponse(String response);
    void onLastTransactionSuccess(String response);
    void onLastTransactionFailure(String response);
    void showError(String message);
}
