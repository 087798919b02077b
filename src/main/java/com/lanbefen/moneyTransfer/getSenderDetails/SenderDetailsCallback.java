/*
 * Callbacks for a sender-details lookup: an encrypted success body, an encrypted failure body, or
 * error text.
 */
package com.lanbefen.moneyTransfer.getSenderDetails;

public interface SenderDetailsCallback {

    void onSenderDetailsResponse(String encryptedSenderDetails);

    void onSenderDetailsFailure(String encryptedSenderDetailsFail);

    void onErrorAlert(String error);
}
