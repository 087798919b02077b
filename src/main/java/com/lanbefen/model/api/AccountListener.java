/*
 * Declares three string callbacks: loaded, failed, and a catch-all onNone.
 */
package com.lanbefen.model.api;

public interface AccountListener {

    void onLoaded(String accountSuccess);
    void onFailed(String accountFailure);
    void onNone(String msg);

}
