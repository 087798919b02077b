/*
 * The activity's side of the screen as the presenter sees it: getters for form values and cached
 * IFSC or bank name, and callbacks to show errors, bank data, the OTP step and success.
 */
package com.lanbefen.moneyTransfer.addBeneficiary;

import com.lanbefen.model2.Bank;
import com.lanbefen.moneyTransfer.dto.TransferStatusResponse;

import java.util.ArrayList;

public interface AddBeneficiaryView {


    void showBeneficiaryNameError();

    void showAccountNumberError();

    /**
     * Called only after validation passes; the view decides which registration to request.
     */
    void proceedWithRequest();

    void showSenderNameError();

    void onSenderRegistered(TransferStatusResponse response);

    void showError(String message);

    void showBankList(ArrayList<Bank> data);

    void showBankDetails(ArrayList<com.lanbefen.moneyTransfer.dto.BankDetails> data);

    String getBeneficiaryName();

    String getSenderMobileNo();

    String getAccountNumber();

    String getIfscCode();

    String getBankName();

    String getSenderName();


    void showSuccessDialog();
}
