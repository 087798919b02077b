package com.lanbefen.model;

import com.lanbefen.logging.DebugLogger;
import com.lanbefen.recharge.electricity.ElectricityPresenterContract;

import e.p;

/**
 * Sends one submitRequest call and reports the result to responseHandler, which must be set first.
 * Only a 200 reply whose status is SUCCESS or FAILURE (either case) and whose body is non-empty
 * reaches the handler. Any other code, status, empty body or Throwable produces no callback at
 * all.
 */
public class SimpleRequestSender {

    public ElectricityPresenterContract electricityHandler = null;
    public ResponseListener responseHandler = null;

    DebugLogger logger = new DebugLogger();

    public void sendRequest(final String pin, final String address) {

        e.c_2<ApiResponse> apiService = TransferApiHolder.client.a(TransferApiHolder.class).submitRequest(pin, address);

        apiService.a(new e.e_2<ApiResponse>() {

            @Override
            public void a(e.c_2<ApiResponse> call, p<ApiResponse> response) {

                logger.log("re", response.a() + "");

                try {

                    if (response.a() == 200) {

                        if (response.b().getStatus().equalsIgnoreCase("SUCCESS") && !response.b().getBody().equals("")) {

                            logger.log("onResponseBody", response.b().getBody());
                            responseHandler.onSuccess(response.b().getBody());

                        } else if (response.b().getStatus().equalsIgnoreCase("FAILURE") && !response.b().getBody().equals("")) {

                            responseHandler.onFailure(response.b().getBody());
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


            @Override
            public void a(e.c_2<ApiResponse> call, Throwable t) {

            }
        });
    }
}
