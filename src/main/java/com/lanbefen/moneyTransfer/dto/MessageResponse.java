/*
 * Wraps a single string read from the JSON key Message; it is null if that key is absent.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @Expose
    @SerializedName(value = "Message")
    private String message;

    public String getMessage() {
        return message;
    }

}
