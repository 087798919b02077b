/*
 * Runs four server lookups for offers, plans, DTH plans and DTH info, each by building a service
 * from TransferApiHolder, enqueueing the call, and reporting to the one RofferCallback in
 * listener. All four route a response the same way: for HTTP 200, a SUCCESS status with a
 * non-empty body goes to a method-specific success callback, FAILURE with a non-empty body goes to
 * a failure callback, and anything else goes to onResult with the status string. HTTP 404, 500 and
 * other codes, and transport failures, end in onResult with a fixed text from Messages.
 */
package com.lanbefen.model.ROfferViewPlan;

import com.lanbefen.model.TransferApiHolder;
import com.lanbefen.model.api.ApiResponse;
import com.lanbefen.userContent.Messages;
import com.lanbefen.logging.DebugLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RofferApiPresenter {

    /**
     * Shared by all four fetch methods and called from their callbacks, so it must be set before
     * any fetch; one callback object receives every result.
     */
    public RofferCallback listener = null;

    DebugLogger logger = new DebugLogger();

    /**
     * Offers lookup: a SUCCESS body goes to onSuccess and a FAILURE body to onFailure, both as raw
     * strings.
     */
    public void fetchOffers(String operator, String keyData) {

        // A new service proxy is created on each call from the shared static Retrofit instance in
        // TransferApiHolder.
        TransferApiHolder apiConfig = TransferApiHolder.retrofit.create(TransferApiHolder.class);
        Call<ApiResponse> call = apiConfig.fetchOffers(operator, keyData);
        // enqueue returns at once; the outcome comes back later through one of the two callbacks
        // below.
        call.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                logger.log("onResponseCode", ("" + response.code()));
                // If the body, its status or its text is null, the exception lands in the catch
                // below, which only prints the trace, so the listener is not called.
                try{
                    if (response.code() == 200) {

                        // Status matching is case-sensitive: status "success" with a non-empty
                        // body skips both branches and reaches onResult("success").
                        if (response.body().getStatus().equals("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            listener.onSuccess(response.body().getBody());
                        }
                        else if (response.body().getStatus().equals("FAILURE") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBodyF", response.body().getBody());
                            listener.onFailure(response.body().getBody());
                        }
                        else {

                            // Reached for any other status or an empty body; status "SUCCESS" with
                            // body "" ends as onResult("SUCCESS"), so onResult receives the status
                            // text itself.
                            logger.log("onResponseBodyElse", response.body().getBody());
                            listener.onResult(response.body().getStatus());
                        }
                    }
                    else if (response.code() == 404) {

                        // 404 and 500 map to fixed texts from Messages rather than anything the
                        // server sent.
                        listener.onResult(Messages.NOT_FOUND_MESSAGE);
                    }
                    else if (response.code() == 500) {
                        listener.onResult(Messages.SERVER_ERROR_MESSAGE);
                    }
                    else {
                        // Any other code, for example 401 or 503, gets the generic message.
                        listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("err",t.getMessage());
                // Transport failures here send FAILURE_MESSAGE; the other three fetch methods send
                // GENERIC_ERROR_MESSAGE instead.
                listener.onResult(Messages.FAILURE_MESSAGE);
            }
        });
    }

    /**
     * Same routing as fetchOffers except that a SUCCESS body goes to onPlanLoaded; a FAILURE body
     * still reaches onFailure.
     */
    public void fetchPlans(String operator, String keyData) {

        TransferApiHolder apiConfig = TransferApiHolder.retrofit.create(TransferApiHolder.class);
        Call<ApiResponse> call = apiConfig.fetchPlans(operator, keyData);
        call.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                logger.log("onResponseCode", ("" + response.code()));
                try {

                    if (response.code() == 200 ) {

                        if (response.body().getStatus().equals("SUCCESS") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBody", response.body().getBody());
                            listener.onPlanLoaded(response.body().getBody());
                        }
                        else if (response.body().getStatus().equals("FAILURE") && !response.body().getBody().equals("")) {
                            logger.log("onResponseBodyF", response.body().getBody());
                            listener.onFailure(response.body().getBody());
                        }
                        else {

                            logger.log("onResponseBodyElse", response.body().getBody());
                            listener.onResult(response.body().getStatus());
                        }

                    }
                    else if (response.code() == 404) {

                        listener.onResult(Messages.NOT_FOUND_MESSAGE);
                    }
                    else if (response.code() == 500) {
                        listener.onResult(Messages.SERVER_ERROR_MESSAGE);
                    }
                    else {
                        listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("err",t.getMessage());
                listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
            }
        });
    }


    /**
     * Sends guid where the other fetches send operator; success also uses onPlanLoaded, so the
     * callback cannot tell these plans from fetchPlans results by method alone.
     */
    public void fetchDthPlans(String guid, String keyData) {

        TransferApiHolder apiConfig = TransferApiHolder.retrofit.create(TransferApiHolder.class);
        Call<ApiResponse> call = apiConfig.fetchDthPlans(guid, keyData);
        call.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                logger.log("onResponseCode", ("" + response.code()));

                try {

                    if (response.code() == 200 ) {

                        if (response.body().getStatus().equals("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            listener.onPlanLoaded(response.body().getBody());
                        }
                        else if (response.body().getStatus().equals("FAILURE") && !response.body().getBody().equals("")) {

                            // A "FAILURE" body goes to onPlansFailure here, not to onFailure.
                            listener.onPlansFailure(response.body().getBody());
                        }
                        else {

                            // Unlike the first two fetches, this fallback path does not log the
                            // body.
                            listener.onResult(response.body().getStatus());
                        }

                    }
                    else if (response.code() == 404) {

                        listener.onResult(Messages.NOT_FOUND_MESSAGE);
                    }
                    else if (response.code() == 500) {
                        listener.onResult(Messages.SERVER_ERROR_MESSAGE);
                    }
                    else {
                        listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("err",t.getMessage());
                listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
            }
        });
    }


    /**
     * Success goes to onDthInfoLoaded; HTTP error codes and transport failures use the same
     * onResult messages as fetchPlans.
     */
    public void fetchDthInfo(String operator, String keyData) {

        TransferApiHolder apiConfig = TransferApiHolder.retrofit.create(TransferApiHolder.class);
        Call<ApiResponse> call = apiConfig.fetchDthInfo(operator, keyData);
        call.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                logger.log("onResponseCode", ("" + response.code()));
                try {

                    if (response.code() == 200 ) {

                        if (response.body().getStatus().equals("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            listener.onDthInfoLoaded(response.body().getBody());
                        }
                        else if (response.body().getStatus().equals("FAILURE") && !response.body().getBody().equals("")) {
                            // A "FAILURE" status with a non-empty body reaches onDthInfoFailure.
                            listener.onDthInfoFailure(response.body().getBody());
                        }
                        else {

                            listener.onResult(response.body().getStatus());
                        }

                    }
                    else if (response.code() == 404) {

                        listener.onResult(Messages.NOT_FOUND_MESSAGE);
                    }
                    else if (response.code() == 500) {
                        listener.onResult(Messages.SERVER_ERROR_MESSAGE);
                    }
                    else {
                        listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                logger.log("err",t.getMessage());
                listener.onResult(Messages.GENERIC_ERROR_MESSAGE);
            }
        });
    }
}
