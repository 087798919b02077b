package com.lanbefen.freeUserRegistration;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface FreeUserRegistrationPresenter {
    void hideProgress();
    void onRegistrationResponse(String body);
    void showError(String message);
}
