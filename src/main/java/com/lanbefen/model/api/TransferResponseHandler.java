/*
 * Sends each request asynchronously through the TransferApi Retrofit service and routes the reply
 * to the listener field tied to that request. Every method follows one path: build a Call, store
 * it in the shared call field, enqueue it, then in onResponse act only on HTTP 200 and branch on
 * the Status text, passing the Body string on unparsed. The listener fields are public and are
 * read only when the reply arrives, so they must be assigned by then. Because call keeps only the
 * latest request, starting another one replaces the reference without cancelling the earlier
 * request.
 */
package com.lanbefen.model.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.moneyTransfer.report.ReportPresenter;
import com.lanbefen.userContent.Messages;

public class TransferResponseHandler {

    /**
     * Receives results from fetchBanks and fetchBankDetailsByIfsc.
     */
    public BeneficiaryListener mainView = null;

    /**
     * Used only by verifyOtp.
     */
    public OtpListener beneficiaryView = null;

    /**
     * Used only by transfer.
     */
    public AccountListener accountView = null;

    /**
     * Shared by fetchTransactionReport, sendRefundOtp and verifyRefundOtp, so its
     * callbacks cannot tell which request they answer.
     */
    public ReportPresenter reportView = null;

    /**
     * Used only by updateVerifyFlag.
     */
    public VerifyListener statusView = null;

    /**
     * Shared by every request; it logs each SUCCESS Body and each transport failure message under
     * a tag.
     */
    DebugLogger logger = new DebugLogger();
    /**
     * Holds only the most recently started request, since each method overwrites it. The callbacks
     * use their own call parameter, which shadows this field, and never read it.
     */
    Call<ApiResponse> call;


    /**
     * Only a 200 reply whose Status is SUCCESS, in any letter case, and whose Body is non-empty
     * reaches mainView.onBanksLoaded. Every other outcome, a network failure included, is only
     * logged or printed, so the listener hears nothing.
     */
    public void fetchBanks(String encryptedSessionKey) {
        // A new service proxy is created from the shared retrofit instance on every request.
        call = TransferApi.retrofit.create(TransferApi.class)
                .getBanks(encryptedSessionKey);

        // enqueue returns at once, and the reply arrives later through one of the two callback
        // methods below.
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // Any other HTTP code, for example 404 or 500, skips every branch, here and in
                    // every other method of this class, so no listener is told.
                    if (response.code() == 200) {
                        // Status is compared ignoring case, so "success" also qualifies. A SUCCESS
                        // reply with an empty Body falls through and does nothing in this method.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            mainView.onBanksLoaded(response.body().getBody());
                        }
                    }
                }catch (Exception e)
                {
                    // Catches the NullPointerException from a missing Status, a missing Body or an
                    // unset mainView; it is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Only t.getMessage() is logged, and that may be null; mainView is not notified.
                logger.log("onFailure", t.getMessage());

            }
        });
    }


    /**
     * A 200 reply has three outcomes on beneficiaryView: SUCCESS with a Body goes to
     * onOtpVerified, FAILURE with a Body goes to onOtpFailed, and anything else goes to onEmpty.
     * This is the only method whose catch block also notifies its listener.
     */
    public void verifyOtp(String encryptedRequest, String encryptedSessionKey) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .verifyOtp(encryptedRequest, encryptedSessionKey);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            beneficiaryView.onOtpVerified(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            beneficiaryView.onOtpFailed(response.body().getBody());

                        } else {
                            // This call receives the Status, not the Body. For example, Status
                            // "SUCCESS" with Body "" arrives as onEmpty("SUCCESS"), and an
                            // unrecognised Status such as "PENDING" also ends up here.
                            beneficiaryView.onEmpty(response.body().getStatus());

                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // Gives the listener a generic message after any exception, such as one caused
                    // by a null Status. If beneficiaryView itself is null, this line throws again
                    // and the exception leaves the callback.
                    beneficiaryView.onEmpty(Messages.errorMessage);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                // A transport failure reaches the same onEmpty used for unexpected Status values,
                // so only the text passed tells the two apart.
                beneficiaryView.onEmpty(Messages.NETWORK_ERROR);
            }
        });


    }


    /**
     * SUCCESS goes to onBankDetailsLoaded and FAILURE to onBankDetailsFailure. Anything else,
     * including network errors, goes to onEmpty.
     */
    public void fetchBankDetailsByIfsc(String encryptedRequest, String encryptedSessionKey) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .getBankDetailsByIfsc(encryptedRequest, encryptedSessionKey);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            mainView.onBankDetailsLoaded(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            mainView.onBankDetailsFailure(response.body().getBody());

                        } else {
                            // Like every fallback branch in this class, this passes the Status
                            // string, not the Body.
                            mainView.onEmpty(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    // An exception here, for instance from a null Body, reaches no mainView
                    // callback; it is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                mainView.onEmpty(Messages.NETWORK_ERROR);
            }
        });
    }


    /**
     * SUCCESS is passed to accountView.onLoaded and FAILURE to onFailed. Any change to this
     * pairing must be matched in the listener.
     */
    public void transfer(String encryptedRequest, String encryptedSessionKey) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .transfer(encryptedRequest, encryptedSessionKey);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            accountView.onLoaded(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            accountView.onFailed(response.body().getBody());
                        } else {
                            // An unexpected Status and a network failure both end in onNone, so
                            // the listener can tell them apart only by the text it receives.
                            accountView.onNone(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    // After an exception, accountView receives no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                accountView.onNone(Messages.NETWORK_ERROR);

            }
        });
    }


    /**
     * As with fetchBanks, reportView is called only for a SUCCESS reply with a non-empty
     * Body. Failures are only logged.
     */
    public void fetchTransactionReport(String encryptedRequest,String encryptedSessionKey){
        call = TransferApi.retrofit.create(TransferApi.class)
                .transactionDetails(encryptedRequest,encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            // Logs under its own tags instead of the onResponseBody and onFailure
                            // tags the other requests use.
                            logger.log("onResponseTxReportBody", response.body().getBody());
                            reportView.onReportReceived(response.body().getBody());
                        }
                    }
                }catch (Exception e)
                {
                    // As in fetchBanks, an exception is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onTxReportFailure", t.getMessage());

            }
        });
    }




    /**
     * On a 200 reply, SUCCESS with a Body goes to statusView.onAccept, FAILURE with a Body goes to
     * onReject, and anything else goes to onEmpty with the Status text. A transport failure also
     * reaches onEmpty, with the network message.
     */
    public void updateVerifyFlag(String encryptedRequest,String encryptedSessionKey){

        call = TransferApi.retrofit.create(TransferApi.class)
                .updateVerifyFlag(encryptedRequest,encryptedSessionKey);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            statusView.onAccept(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            statusView.onReject(response.body().getBody());
                        } else {
                            statusView.onEmpty(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    // After an exception, statusView receives no call.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                statusView.onEmpty(Messages.NETWORK_ERROR);

            }
        });
    }


    /**
     * FAILURE uses onRefundFailed, the same callback verifyRefundOtp uses, so the two
     * requests share failure handling.
     */
    public void sendRefundOtp(String encryptedRequest,String encryptedSessionKey){
        call = TransferApi.retrofit.create(TransferApi.class)
                .sendOtpRefund(encryptedRequest,encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            // Success here goes to onRefundResponse, while verifyRefundOtp uses
                            // onVerifyOtpResponse. Success is therefore the only outcome in which
                            // the presenter can tell these two requests apart.
                            reportView.onRefundResponse(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            reportView.onRefundFailed(response.body().getBody());
                        } else {
                            // An unexpected Status passes its own text to onErrorResponse, and a
                            // transport failure below sends the network message to the same
                            // method.
                            reportView.onErrorResponse(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    // After an exception, reportView receives no call.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                reportView.onErrorResponse(Messages.NETWORK_ERROR);
            }
        });
    }


    /**
     * Only the success callback differs from sendRefundOtp. FAILURE and other outcomes reach
     * the same reportView methods.
     */
    public void verifyRefundOtp(String encryptedRequest,String encryptedSessionKey){
        call = TransferApi.retrofit.create(TransferApi.class)
                .verifyOtpRefund(encryptedRequest,encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            reportView.onVerifyOtpResponse(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            reportView.onRefundFailed(response.body().getBody());
                        } else {
                            reportView.onErrorResponse(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    // As in sendRefundOtp, an exception is only printed and reportView is not
                    // called.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                reportView.onErrorResponse(Messages.NETWORK_ERROR);

            }
        });
    }
}
