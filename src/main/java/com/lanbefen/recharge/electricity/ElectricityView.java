/*
 * Operations the presenter needs from the screen: getters that read the current form values when a
 * request is built, and display calls for bills, loaders, field errors and payment results.
 * ElectricityActivity implements it.
 */
package com.lanbefen.recharge.electricity;

public interface ElectricityView {

    void showBill(BillDetails response);
    void showMessage(String message);
    void onPaySuccess(String item);
    Integer getOperatorPosition();
    String getOperatorCode();
    void showOperatorError();
    void showLoader();
    String getConsumerNo();
    String getServiceId();
    String getAndroidId();
    String getRechargePin();
    void hideLoader();

    String getConsumerName();

    String getBillingUnit();

    String getProcessingCycle();

    String getAmount();

    void showConsumerNoError();

    void showAmountError();


}
