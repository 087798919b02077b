/*
 * Operations the stock request screen drives: validation with confirmation, submission, and
 * handling of server replies.
 */
package com.lanbefen.stockRequest;

public interface StockRequestPresenter {

    void hideProgress();

    void showError(String message);

    void confirmRequest();

    void onSuccess(String response);

    void submitRequest();

    void onFailure(String response);
}
