package com.lanbefen.changeMobileNumber;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface ChangeMobileNumberPresenterContract {
    void submit();
    void changeMobileNumber();
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
