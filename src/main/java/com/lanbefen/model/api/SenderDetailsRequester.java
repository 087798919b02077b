/*
 * Requests sender details by sending an encrypted request and session key to the getUserDetails
 * endpoint of TransferApi, then reports the outcome to the SenderDetailsCallback in
 * senderDetailsListener, which must be set before the request.
 */
package com.lanbefen.model.api;

import com.lanbefen.moneyTransfer.getSenderDetails.SenderDetailsCallback;
import com.lanbefen.userContent.Messages;
import com.lanbefen.logging.DebugLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SenderDetailsRequester {

    /**
     * Holds the most recently enqueued call; each request overwrites it.
     */
    Call<ApiResponse> call;
    public SenderDetailsCallback senderDetailsListener = null;
    DebugLogger logger = new DebugLogger();

    public void requestSenderDetails(String encryptedRequest, String encryptedSessionKey) {

        // A fresh proxy each request, built from the static Retrofit instance that TransferApi
        // declares.
        TransferApi transferApi = TransferApi.retrofit.create(TransferApi.class);
        call = transferApi.getUserDetails(encryptedRequest, encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                try{

                    // Non-200 codes produce no callback; an exception reaches onErrorAlert.
                    if (response.code() == 200) {

                        // Status is compared ignoring case, so "Success" with a non-empty body
                        // still reaches onSenderDetailsResponse.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            senderDetailsListener.onSenderDetailsResponse(response.body().getBody());
                        }
                        else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            senderDetailsListener.onSenderDetailsFailure(response.body().getBody());
                        }
                        else {

                            // Reached for other statuses or an empty body; status "SUCCESS" with
                            // body "" gives onErrorAlert("SUCCESS").
                            senderDetailsListener.onErrorAlert(response.body().getStatus());
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    // The catch also covers exceptions thrown by the listener's own callbacks
                    // above, which then get a second call, onErrorAlert with errorMessage.
                    senderDetailsListener.onErrorAlert(Messages.errorMessage);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                logger.log("onFailure", t.getMessage());
                // Transport failures, such as a stall past the 50-second limits set in
                // TransferApi, arrive here with the network message.
                senderDetailsListener.onErrorAlert(Messages.NETWORK_ERROR_MESSAGE);
            }
        });
    }


}
