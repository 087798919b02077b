package com.lanbefen.notification;

/**
 * Handler for the replies that ApiRequestRouter routes to this screen.
 */
public interface NotificationPresenter {
    void onSuccess(String body);
    void onFailure(String errorBody);
}
