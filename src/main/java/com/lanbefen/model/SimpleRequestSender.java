package com.lanbefen.model;

import com.lanbefen.logging.DebugLogger;
import com.lanbefen.recharge.electricity.ElectricityPresenterContract;

import com.lanbefen.model.api.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one checkIfsc call and reports the result to responseHandler, which must be set first.
 * Only a 200 reply whose status is SUCCESS or FAILURE (either case) and whose body is non-empty
 * reaches the handler. Any other code, status, empty body or Throwable produces no callback at
 * all.
 */
public class SimpleRequestSender {

    public ElectricityPresenterContract electricityHandler = null;
    public ResponseListener responseHandler = null;

    DebugLogger logger = new DebugLogger();

    public void sendRequest(final String encryptedRequest, final String encryptedSessionKey) {

        Call<ApiResponse> call = TransferApiHolder.retrofit.create(TransferApiHolder.class).checkIfsc(encryptedRequest, encryptedSessionKey);

        call.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                logger.log("re", response.code() + "");

                try {

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equals("")) {

                            logger.log("onResponseBody", response.body().getBody());
                            responseHandler.onResponse(response.body().getBody());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            responseHandler.onErrorResponse(response.body().getBody());
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }
}
