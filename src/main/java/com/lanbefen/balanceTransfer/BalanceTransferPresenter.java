/*
 * Actions the balance transfer screen asks of its presenter, plus callbacks through which
 * responses and progress are reported back to it.
 */
package com.lanbefen.balanceTransfer;

public interface BalanceTransferPresenter {
    void submitTransfer();

    void showError(String message);

    void reverseTransfer();

    void onTransferSuccess(String response);

    void loadDownline();

    void onFailure(String response);

    void fetchUserDetails();

    void onDownlineLoaded(String response);

    void hideProgress();

    void confirmTransfer();

    void confirmReverse();

}
