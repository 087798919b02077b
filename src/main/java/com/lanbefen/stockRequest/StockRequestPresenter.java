package com.lanbefen.stockRequest;

/**
 * Actions that the stock request screen and the network layer call on the presenter.
 */
public interface StockRequestPresenter {

    void hideProgress();

    void onError(String message);

    void confirmRequest();

    void onSuccess(String response);

    void submitRequest();

    void onFailureResponse(String response);
}
