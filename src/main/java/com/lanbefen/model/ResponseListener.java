package com.lanbefen.model;

/**
 * Receives SimpleRequestSender's result: the still-encrypted body of a SUCCESS or a FAILURE reply.
 */
public interface ResponseListener {

    void onResponse(String successData);

    void onErrorResponse(String errorData);
}
