/*
 * Presenter actions the activity triggers: form validation, bank list and IFSC lookups,
 * registration requests and OTP submission or resend.
 */
package com.lanbefen.moneyTransfer.addBeneficiary;

public interface AddBeneficiaryPresenter {

    void resendOtp(final String mobileNo, final String beneficiaryID, String actionType);

    void submitOtp(final String mobileNo, final String otp, String SenderID, String BeneficiaryID, String actionType);

    void addSenderBeneficiary();

    void addBeneficiary();

    void fetchBankDetails();

    void requestBeneficiaryRegistration();

    void requestSenderRegistration();

    void loadBankNames();
}
