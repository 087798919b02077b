/*
 * Envelope that Gson fills from a JSON object with Status and Body keys; TransferResponseHandler
 * branches on Status and forwards Body as a string.
 */
package com.lanbefen.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName(value = "Status")
    @Expose
    private String status;
    @SerializedName(value = "Body")
    @Expose
    private String body;

    public String getBody() {
        return body;
    }


    public String getStatus() {
        return status;
    }

}
