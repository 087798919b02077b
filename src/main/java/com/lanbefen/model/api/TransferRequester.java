/*
 * Submits sender and beneficiary registration requests to TransferApi and reports outcomes to the
 * TransferListener in listener, which must be set before either request. Both methods share one
 * routing: for HTTP 200, a case-insensitive SUCCESS status with a non-empty body goes to
 * onSuccess, FAILURE with a non-empty body goes to onError, and anything else goes to onEmpty with
 * the status. Transport failures reach onEmpty with a network message, other HTTP codes produce no
 * callback, and an exception inside the routing is only printed.
 */
package com.lanbefen.model.api;

import com.lanbefen.userContent.Messages;
import com.lanbefen.logging.DebugLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferRequester {

    /**
     * Both request methods assign this field, so it refers only to the latest call.
     */
    Call<ApiResponse> call;
    public TransferListener listener = null;
    public TransferMarker secondaryListener = null;
    DebugLogger logger = new DebugLogger();

    /**
     * Sends encryptedRequest as the Request parameter to the sender-beneficiary registration endpoint.
     */
    public void requestSenderRegistration(String encryptedRequest, String encryptedSessionKey) {

        TransferApi transferApi = TransferApi.retrofit.create(TransferApi.class);
        call = transferApi.senderBeneficiaryRegistration(encryptedRequest, encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                try{

                    if (response.code() == 200) {

                        // Status is compared ignoring case: status "Success" with a non-empty body
                        // reaches onSuccess.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());

                            listener.onSuccess(response.body().getBody());
                        }
                        else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            listener.onError(response.body().getBody());
                        }
                        else {

                            // Any other status, or an empty body, reaches onEmpty with the status;
                            // status "FAILURE" with body "" gives onEmpty("FAILURE").
                            listener.onEmpty(response.body().getStatus());
                        }
                    }
                }catch (Exception ex){
                    // A null body or status, or an exception thrown by the listener, is printed
                    // here and produces no callback.
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("onFailure", t.getMessage());
                // Transport failures, including the 50-second timeouts set in TransferApi, report
                // through onEmpty rather than onError.
                listener.onEmpty(Messages.NETWORK_ERROR_MESSAGE);
            }
        });
    }

    /**
     * Calls the BeneficiaryRegistration endpoint with encryptedRequest as Request. Routing is the same as in
     * requestSenderRegistration.
     */
    public void requestBeneficiaryRegistration(String encryptedRequest, String encryptedSessionKey) {

        TransferApi transferApi = TransferApi.retrofit.create(TransferApi.class);
        // Replaces any earlier call held in call, including one from requestSenderRegistration.
        call = transferApi.beneficiaryRegistration(encryptedRequest, encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                try{

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            listener.onSuccess(response.body().getBody());

                        }
                        else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            listener.onError(response.body().getBody());
                        }
                        else {

                            // As above, status "SUCCESS" with an empty body ends here as
                            // onEmpty("SUCCESS").
                            listener.onEmpty(response.body().getStatus());
                        }
                    }
                }catch (Exception ex){
                    // Exceptions are only printed here, so the caller hears nothing in that case.
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("onFailure", t.getMessage());
                listener.onEmpty(Messages.NETWORK_ERROR_MESSAGE);
            }
        });
    }





}
