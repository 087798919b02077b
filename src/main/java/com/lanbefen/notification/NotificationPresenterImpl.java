/*
 * Fetches notifications: fetchNotifications sends GetNotification with an empty body and an
 * encrypted session key through a new router holding this presenter. onSuccess decrypts the reply,
 * parses it into Notification objects and hands the list to the callback.
 */
package com.lanbefen.notification;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model2.Notification;

import java.util.ArrayList;

public class NotificationPresenterImpl implements NotificationPresenter {
    NotificationCallback callback;

    public NotificationPresenterImpl(NotificationCallback notificationCallback) {
        callback = notificationCallback;
    }

    @Override
    public void fetchNotifications() {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        ApiRequestRouter apiRequestRouter = new ApiRequestRouter();
        // Assigned before sendRequest so the router already holds a handler when the reply is
        // routed.
        apiRequestRouter.notificationHandler = this;
        apiRequestRouter.sendRequest("", sessionKey, "GetNotification");
    }

    @Override
    public void onSuccess(String encryptedBody) {
        String decryptedString = "";
        try {
            decryptedString = new AesCipher().decrypt(encryptedBody);
            ArrayList<Notification> notifications = new Gson().fromJson(decryptedString,
                    new TypeToken<ArrayList<Notification>>() { }.getType());
            // Gson returns null for empty input, so the callback is skipped in that case.
            if (notifications != null) {
                callback.onNotificationsLoaded(notifications);
            }
        } catch (Exception ex) {
            // Any failure in decrypting, parsing or the callback is only logged, and the callback
            // is not told.
            Log.i("Error", decryptedString);
        }
    }

    @Override
    public void onFailure(String encryptedBody) {

    }
}
