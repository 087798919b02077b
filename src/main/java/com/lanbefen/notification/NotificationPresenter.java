package com.lanbefen.notification;

/**
 * Loads the notifications ("GetNotification"); ApiRequestRouter routes the replies to onSuccess and
 * onFailure.
 */
public interface NotificationPresenter {
    void onSuccess(String body);
    void onFailure(String errorBody);
    void fetchNotifications();
}
