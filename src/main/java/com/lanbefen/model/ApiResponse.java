package com.lanbefen.model;

/**
 * Carries the Body and Status strings, keyed as named in the field annotations.
 */
public class ApiResponse {

    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "Body")
    private String body;

    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "Status")
    private String status;

    public String getBody() {
        return body;
    }

    public String getStatus() {
        return status;
    }
}
