/*
 * Declares three string callbacks used by TransferRequester: success, error, and empty.
 */
package com.lanbefen.model.api;

public interface TransferListener {
    void onSuccess(String success);
    void onError(String error);
    void onEmpty(String msg);

}
