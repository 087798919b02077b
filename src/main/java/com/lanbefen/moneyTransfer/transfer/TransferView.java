/*
 * Form values and result callbacks the transfer presenter uses to build requests and to report
 * outcomes back to the screen.
 */
package com.lanbefen.moneyTransfer.transfer;

public interface TransferView {
    String getTransferType();
    void onTransferFailed(String errorMessage);
    void onTransferSuccess(String successMessage);
    String getAccountNo();
    void setIfscStatus(String status);
    String getIfsc();
    String getAmount();
    String getSenderNumber();
    String getBeneficiaryId();
    String getBeneficiaryName();
    String getBankName();
}
