/*
 * Contract between a recharge screen and its logic. Getters hand over the entered number, amount,
 * service id and operator details. The show methods display results, errors, plans, offers, DTH
 * info, transactions and operators, and the other methods toggle progress or make requests.
 */
package com.lanbefen.recharge;

import com.lanbefen.model2.TransactionReport;

import java.util.ArrayList;

public interface RechargeView {

    void showMessage(String message);
    void showPlans(String plansJson);
    void showRechargeResult(String message);
    void showNumberError();
    void requestROffers();

    String getMobileNumber();
    String getServiceId();
    String getAmount();
    String getOperatorCode();
    /**
     * Returns Integer, not int, so an implementation may return null, and callers that unbox it
     * must allow for that.
     */
    Integer getOperatorId();
    String getOperatorName();
    void showDthInfo(String infoJson);
    Integer getProductId();

    void hideProgress();
    void showOperatorError();
    void showROffers(String offers);

    void showAmountError();

    void showRechargeConfirmation();

    void showTransactions(ArrayList<TransactionReport> transactionReports);

    void showOperators(ArrayList<Object> operatorList);

    void showProgress();


    void showOperatorRequired();

    void requestPlans();

    void requestDthInfo();
}
