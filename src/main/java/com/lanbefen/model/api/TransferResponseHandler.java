package com.lanbefen.model.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.moneyTransfer.report.ReportPresenter;
import com.lanbefen.userContent.Messages;

/**
 * Wraps the TransferApi calls. Each method enqueues one request and sends the result to a single
 * listener field. Set that listener before calling the method: a null listener throws inside
 * onResponse, where the catch only prints it, and throws uncaught inside onFailure.
 */
public class TransferResponseHandler {

    /**
     * Receives results from checkTransferStatus and addBeneficiary.
     */
    public BeneficiaryListener mainView = null;

    /**
     * Used only by transferMoney.
     */
    public OtpListener beneficiaryView = null;

    /**
     * Used only by verifyBeneficiary.
     */
    public AccountListener accountView = null;

    /**
     * Shared by fetchTransactionReport, deleteBeneficiary and fetchTransactionStatus, so its
     * callbacks cannot tell which request they answer.
     */
    public ReportPresenter reportView = null;

    /**
     * Used only by fetchBeneficiaries.
     */
    public VerifyListener statusView = null;

    DebugLogger logger = new DebugLogger();
    /**
     * Holds only the most recent request, because every method reassigns it. An earlier call is
     * still reachable through its own callback parameter.
     */
    Call<ApiResponse> call;


    /**
     * mainView hears only a 200 reply whose Status is SUCCESS, in any case, and whose Body is
     * non-empty. FAILURE, an empty Body and network errors are only logged or dropped.
     */
    public void checkTransferStatus(String agent) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .getBanks(agent);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // In every method here, a code other than 200 skips the listener completely.
                    if (response.code() == 200) {
                        // A null body, Status or Body throws NullPointerException here. The catch
                        // below only prints it, so the listener is never called.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            mainView.onBeneficiaryFailure(response.body().getBody());
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());

            }
        });
    }


    /**
     * This is the three-way routing most methods share. SUCCESS with a Body goes to one callback
     * and FAILURE with a Body to another. Anything else goes to onEmpty with the Status text, not
     * the Body.
     */
    public void transferMoney(String beneficiaryID, String otp) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .verifyOtp(beneficiaryID, otp);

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
                            // This branch is also reached for SUCCESS or FAILURE with an empty
                            // Body, so onEmpty then gets "SUCCESS" or "FAILURE" as its text.
                            beneficiaryView.onEmpty(response.body().getStatus());

                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    beneficiaryView.onEmpty(Messages.errorMessage);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                // Network errors reuse onEmpty, so the listener can tell them apart from an empty
                // reply only by the message text.
                beneficiaryView.onEmpty(Messages.NETWORK_ERROR);
            }
        });


    }


    /**
     * SUCCESS goes to onBeneficiaryRetry and FAILURE to onBeneficiaryEmpty. Anything else,
     * including network errors, goes to onEmpty.
     */
    public void addBeneficiary(String branchId, String ifsccode) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .getBankDetailsByIfsc(branchId, ifsccode);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            mainView.onBeneficiaryRetry(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            mainView.onBeneficiaryEmpty(response.body().getBody());

                        } else {
                            mainView.onEmpty(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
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
     * SUCCESS is passed to accountView.onFailed and FAILURE to onLoaded. Any change to this
     * pairing must be matched in the listener.
     */
    public void verifyBeneficiary(String id, String flag) {
        call = TransferApi.retrofit.create(TransferApi.class)
                .transfer(id, flag);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            accountView.onFailed(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            accountView.onLoaded(response.body().getBody());
                        } else {
                            accountView.onNone(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                // This goes to the same callback as an unrecognised Status, so the listener sees
                // Messages.NETWORK_ERROR there.
                accountView.onNone(Messages.NETWORK_ERROR);

            }
        });
    }


    /**
     * As with checkTransferStatus, reportView is called only for a SUCCESS reply with a non-empty
     * Body. Failures are only logged.
     */
    public void fetchTransactionReport(String count,String minimumId){
        call = TransferApi.retrofit.create(TransferApi.class)
                .transactionDetails(count,minimumId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseTxReportBody", response.body().getBody());
                            reportView.onReportReceived(response.body().getBody());
                        }
                    }
                }catch (Exception e)
                {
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
     * SUCCESS goes to statusView.onAccept and FAILURE to onReject. Every other outcome reaches
     * onEmpty.
     */
    public void fetchBeneficiaries(String BeneficiaryID,String fourthDigit){

        call = TransferApi.retrofit.create(TransferApi.class)
                .updateVerifyFlag(BeneficiaryID,fourthDigit);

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
     * FAILURE uses onRefundFailed, the same callback fetchTransactionStatus uses, so the two
     * requests share failure handling.
     */
    public void deleteBeneficiary(String beneficiaryID,String flag){
        call = TransferApi.retrofit.create(TransferApi.class)
                .sendOtpRefund(beneficiaryID,flag);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            reportView.onRefundResponse(response.body().getBody());
                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {
                            reportView.onRefundFailed(response.body().getBody());
                        } else {
                            reportView.onErrorResponse(response.body().getStatus());
                        }
                    }
                }catch (Exception e)
                {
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
     * Only the success callback differs from deleteBeneficiary. FAILURE and other outcomes reach
     * the same reportView methods.
     */
    public void fetchTransactionStatus(String id,String otp){
        call = TransferApi.retrofit.create(TransferApi.class)
                .verifyOtpRefund(id,otp);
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
