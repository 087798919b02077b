package com.lanbefen.balanceTransfer;

public interface BalanceTransferPresenter {
    void submitTransfer();

    void relaySuccess(String message);

    void reverseTransfer();

    void handleTransferResponse(String response);

    void loadDownline();

    void handleDownlineResponse(String response);

    void fetchUserDetails();

    void handleDownlineList(String response);

    void hideProgress();

    void confirmTransfer();

    void confirmReverse();

}
