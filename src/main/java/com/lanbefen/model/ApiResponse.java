/*
 * Holds a server reply's two strings, filled by Gson from the JSON names Body and Status and read
 * through getters only.
 */
package com.lanbefen.model;

public class ApiResponse {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "Body")
    private String body;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "Status")
    private String status;

    public String getBody() {
        return body;
    }

    public String getStatus() {
        return status;
    }
}
