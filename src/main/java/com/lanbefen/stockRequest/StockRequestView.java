/*
 * Accessors and feedback calls the stock request presenter uses: getters for each form field and
 * selection, plus methods that show errors, success and confirmation and close progress.
 */
package com.lanbefen.stockRequest;

public interface StockRequestView {
    String getBalanceType();

    void showError(String message);

    void dismissProgress();

    void showSuccess(String message);

    Integer getBankIndex();

    String getAmount();

    String getUtrNumber();

    String getRemark();

    String getBankName();

    void showAmountError();

    void showRemarkError();

    void showBankError();

    void showUtrError();

    String getParentId();

    String getPayMode();

    void showConfirmDialog();
}
