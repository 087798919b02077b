/*
 * Requests from the report screen (load, refund OTP, OTP check) and the methods that take their
 * responses or errors.
 */
package com.lanbefen.moneyTransfer.report;

public interface ReportPresenter {

    void loadReport();

    void onReportReceived(String response);

    void verifyOtp(String id, String otp);

    void refund(String senderNumber, String id, Integer moneyTransferId);

    void onRefundResponse(String encryptedResponse);

    void onRefundFailed(String errorResponse);

    void onErrorResponse(String message);

    void onVerifyOtpResponse(String encryptedResponse);
}
