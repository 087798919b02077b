package com.lanbefen.balance;

/**
 * Loads the session user's balances ("CheckAvailableBalance"); ApiRequestRouter routes the replies
 * to the first four methods.
 */
public interface BalancePresenter {
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
    void loadBalance();
    void handleResponse(String encryptedMessage);
}
