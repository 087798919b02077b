package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the GetNotification reply (a JSON array), oldest first.
 */
public class Notification {

    @SerializedName(value = "Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
