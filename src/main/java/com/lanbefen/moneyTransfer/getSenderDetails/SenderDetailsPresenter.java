/*
 * Actions the sender-details screen asks of its presenter: number check, verify-flag update,
 * OTP-confirmed deletion and sender lookup.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

public interface SenderDetailsPresenter {

    void validateSenderNumber();

    void updateVerifyFlag(String encryptedVerifyAccount, String key);

    void deleteBeneficiary(String senderNo,String Otp,String senderId,String beneficiaryid,String actionType);

    void fetchSenderDetails();

}
