/*
 * Declares string callbacks for an accepted, rejected, or empty verification outcome.
 */
package com.lanbefen.model.api;

public interface VerifyListener {

    void onAccept(String verificationSuccess);
    void onReject(String verificationFailure);
    void onEmpty(String msg);

}
