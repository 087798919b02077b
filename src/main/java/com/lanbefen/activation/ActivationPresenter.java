/*
 * Contract the activation form calls for submitting, sending and handling the reply;
 * ActivationPresenterImpl implements it.
 */
package com.lanbefen.activation;

public interface ActivationPresenter {
    void onSubmit();
    void showError(String message);
    void hideProgress();
    void activate(String name, String mobile, String address, String pId, String services, String userName);
    void onDestroy();

    void onActivationResponse(String bodyText);
}
