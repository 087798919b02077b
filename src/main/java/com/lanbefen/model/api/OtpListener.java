/*
 * Declares string callbacks for OTP verification success, failure, and empty responses.
 */
package com.lanbefen.model.api;

public interface OtpListener {

    void onEmpty(String error);
    void onOtpVerified(String OtpSuccess);
    void onOtpFailed(String OtpFailure);

}
