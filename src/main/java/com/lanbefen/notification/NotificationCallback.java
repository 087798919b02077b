package com.lanbefen.notification;

import com.lanbefen.model2.Notification;

import java.util.ArrayList;

/**
 * Receives the parsed notification list.
 */
public interface NotificationCallback {
    void onNotificationsLoaded(ArrayList<Notification> notifications);
}
