/*
 * Fetches a summary through the fetchSummary endpoint of TransferApiHolder with an encrypted
 * request and session key, and reports to the SummaryListener in listener, which must be set
 * first. Every path calls the listener: SUCCESS with a non-empty body goes to onSuccess, 404 goes
 * to onNotFound, and every other case, including exceptions and transport failures, goes to
 * onError.
 */
package com.lanbefen.model.summary;

import android.util.Log;

import com.lanbefen.model.api.ApiResponse;
import com.lanbefen.model.TransferApiHolder;
import com.lanbefen.userContent.Messages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryRequester{

    public SummaryListener listener = null;

    public void fetchSummary(String encryptedRequest, String encryptedSessionKey) {

        TransferApiHolder apiConfig = TransferApiHolder.retrofit.create(TransferApiHolder.class);
        Call<ApiResponse> call= apiConfig.fetchSummary(encryptedRequest,encryptedSessionKey);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // Logs through android.util.Log rather than a DebugLogger.
                Log.i("SSumResponse:",""+response.code());

                try{
                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                           Log.i("onResponseBody", response.body().getBody());

                            listener.onSuccess(response.body().getBody());
                        }
                        else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            listener.onError(response.body().getBody());
                        }
                        else {

                            // This fallback passes the body rather than the status, so status
                            // "SUCCESS" with body "" yields onError("").
                            listener.onError(response.body().getBody());
                        }
                    }
                    else if (response.code() == 404) {

                        listener.onNotFound();
                    }
                    else {

                        // Any code other than 200 or 404, such as 500, gets serverErrorMessage.
                        listener.onError(Messages.serverErrorMessage);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                    // Reached by a null body or status, or by an exception from the listener's own
                    // onSuccess, which is then followed by onError.
                    listener.onError(Messages.errorMessage);
                }



            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A transport failure is logged and reaches the listener as an error.
                Log.i("SSumResponse:","In failure response");
                listener.onError(Messages.NETWORK_ERROR);
            }
        });

    }
}
