/*
 * Declares the server's GET calls for Retrofit, which builds the implementation from this
 * interface. The client and Retrofit fields are implicitly static and final, so every user of the
 * interface shares one of each. Each method maps to one Service.asmx path and sends two string
 * query parameters, Request and Keydata, which Retrofit URL-encodes. Gson converts the reply body
 * into ApiResponse. A returned Call does nothing until it is executed or enqueued, and each Call
 * can be run only once.
 */
package com.lanbefen.model;

import com.lanbefen.model.api.ApiResponse;
import com.lanbefen.userContent.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Service.asmx endpoints: one method per ApiRequestRouter key (LastTransaction and
 * LastTransactionInRecharge share lastTransaction), plus the calls of SimpleRequestSender,
 * RofferApiPresenter and SummaryRequester.
 */
public interface TransferApiHolder {

    /**
     * Connecting, writing and reading each time out after 50 seconds, so a stalled server fails
     * the call after that wait instead of hanging.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .build();

    /**
     * The paths below have no leading slash, so they resolve under the base URL's path. Retrofit
     * requires that base URL to end with a slash, and the Gson converter turns each JSON reply
     * into ApiResponse.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    @GET("Service.asmx/Login")
    Call<ApiResponse> login(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/LoginWithOTP")
    Call<ApiResponse> loginWithOtp(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/ForgotPassword")
    Call<ApiResponse> forgotPassword(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/Operator")
    Call<ApiResponse> operator(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/Recharge")
    Call<ApiResponse> recharge(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/FreeUserRegistration")
    Call<ApiResponse> freeUserRegistration(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/UserActivation")
    Call<ApiResponse> userActivation(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/LastTransaction")
    Call<ApiResponse> lastTransaction(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/DayReport")
    Call<ApiResponse> dayReport(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/PurchaseReport")
    Call<ApiResponse> purchaseReport(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * PurchaseReport above and PurchaseReportCredit here are separate paths that take the same two
     * parameters.
     */
    @GET("Service.asmx/PurchaseReportCredit")
    Call<ApiResponse> purchaseReportCredit(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * ChangePassword here and ChangePin below are separate paths with identical parameters.
     */
    @GET("Service.asmx/ChangePassword")
    Call<ApiResponse> changePassword(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/BalanceTransfer")
    Call<ApiResponse> balanceTransfer(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/DownLineForDropDown")
    Call<ApiResponse> downLineForDropDown(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/CheckAvailableBalance")
    Call<ApiResponse> checkAvailableBalance(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/DownLineList")
    Call<ApiResponse> downLineList(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/BalanceTransReport")
    Call<ApiResponse> balanceTransReport(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/BalanceReceiveReport")
    Call<ApiResponse> balanceReceiveReport(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/WalletTranReport")
    Call<ApiResponse> walletTranReport(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/StockRequest")
    Call<ApiResponse> stockRequest(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * ViewUser is the lookup that finds a user from the request it is given.
     */
    @GET("Service.asmx/ViewUser")
    Call<ApiResponse> viewUser(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/ChangePin")
    Call<ApiResponse> changePin(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * BalanceReverse is a path of its own, separate from BalanceTransfer, though both take the
     * same two parameters.
     */
    @GET("Service.asmx/BalanceReverse")
    Call<ApiResponse> balanceReverse(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/SearchNumber")
    Call<ApiResponse> searchNumber(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/GetNotification")
    Call<ApiResponse> getNotification(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/Electricity")
    Call<ApiResponse> electricity(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/ElectricityBillPay")
    Call<ApiResponse> electricityBillPay(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * The path is spelled with three m's, unlike the method name; renaming it changes the URL the
     * call requests.
     */
    @GET("Service.asmx/CommmissionStructure")
    Call<ApiResponse> commissionStructure(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/AddComplaint")
    Call<ApiResponse> addComplaint(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/ViewComplaint")
    Call<ApiResponse> viewComplaint(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/StockReport")
    Call<ApiResponse> stockReport(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/ChangeMobileNo")
    Call<ApiResponse> changeMobileNo(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/CheckIFSC")
    Call<ApiResponse> checkIfsc(@Query("Request") String request, @Query("Keydata") String keydata);

    /**
     * From here on, method names differ from paths: fetchOffers requests ROffer, fetchPlans
     * requests MobilePlans, fetchDthPlans requests DthPlans, fetchDthInfo requests DthInfo and
     * fetchSummary requests UserSummary.
     */
    @GET("Service.asmx/ROffer")
    Call<ApiResponse> fetchOffers(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/MobilePlans")
    Call<ApiResponse> fetchPlans(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/DthPlans")
    Call<ApiResponse> fetchDthPlans(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/DthInfo")
    Call<ApiResponse> fetchDthInfo(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("Service.asmx/UserSummary")
    Call<ApiResponse> fetchSummary(@Query("Request") String request, @Query("Keydata") String keydata);
}
