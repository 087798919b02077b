package com.lanbefen.recharge;

import com.lanbefen.model2.TransactionReport;

import java.util.ArrayList;

/**
 * Contract between the recharge screens and their presenter. The presenter reads form fields and
 * operator and product ids through it, and sends back results, plans, operators, dialogs and
 * navigation.
 */
public interface RechargeView {

    void showMessage(String message);
    void setCircle(String circle);
    void setAmount(String amount);
    void clearInput();
    void navigateBack();

    String getMobileNumber();
    String getCircle();
    String getAmount();
    String getCustomerId();
    /**
     * The ids are boxed Integers, so callers must allow for null.
     */
    Integer getOperatorId();
    String getOperatorName();
    void setOperatorName(String operatorName);
    Integer getProductId();

    void showSuccess();
    void showFailure();
    void showError(String message);

    void resetForm();

    void onRechargeComplete();

    void showTransactions(ArrayList<TransactionReport> transactionReports);

    void showOperators(ArrayList<Object> operatorList);

    void dismissDialog();


    void showConfirmation();

    void openPayment();

    void refreshBalance();
}
