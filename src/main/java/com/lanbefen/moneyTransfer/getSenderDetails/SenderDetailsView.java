/*
 * Declares what the sender-details screen offers its presenter. getSenderNumber is the only method
 * that returns a value, and every other method is a void notice of an outcome.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

import com.lanbefen.moneyTransfer.dto.BeneficiaryDetails;

import java.util.ArrayList;

/**
 * Screen operations the sender-details presenter uses.
 */
public interface SenderDetailsView {

    String getSenderNumber();

    void showSenderNumberError();

    void onSenderNumberValid();

    void showError(String message);

    void showBeneficiaries(ArrayList<BeneficiaryDetails> beneficiaries);

    void openAddBeneficiary();

    void openAddSenderBeneficiary();

    void onBeneficiaryDeleted();

    void onAccountVerified();
}
