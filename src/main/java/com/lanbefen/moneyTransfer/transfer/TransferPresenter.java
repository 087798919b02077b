/*
 * Contract the transfer screen uses to send transfers and look up IFSC codes.
 */
package com.lanbefen.moneyTransfer.transfer;

public interface TransferPresenter {
    void transfer();
    void fetchIfsc(String ifsc);
}
