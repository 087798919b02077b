package com.lanbefen.Addcomplaint;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface AddComplaintPresenter {
    void hideProgress();
    void onSuccess(String body);
    void onFailure(String errorBody);
    void showError(String message);
}
