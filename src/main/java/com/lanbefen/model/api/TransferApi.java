/*
 * Declares the money-transfer HTTP endpoints as Retrofit GET methods and holds the OkHttp client
 * and Retrofit instance they are created from. Interface fields are implicitly static and final,
 * so httpClient and retrofit are built once when the interface is first initialized and shared by
 * every caller of TransferApi.retrofit.create. Every endpoint returns Call<ApiResponse>, decoded
 * by Gson, and all except getBanks take a Request string and a Keydata string as query parameters.
 */
package com.lanbefen.model.api;

import com.lanbefen.userContent.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TransferApi {

    /**
     * Connect, write and read each time out after 50 seconds; a request stalled longer fails and
     * reaches the caller's onFailure.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .build();

    /**
     * Relative endpoint paths below are resolved against ApiConfig.BASE_URL, and Retrofit rejects
     * a base URL that does not end in "/".
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * The only endpoint that sends Keydata alone, without a Request parameter.
     */
    @GET("MoneyTransfer.asmx/GetBanks")
    Call<ApiResponse> getBanks(@Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/GetUserDetails")
    Call<ApiResponse> getUserDetails(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/SendertBeneficiaryRegistration")
    Call<ApiResponse> senderBeneficiaryRegistration(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/BeneficiaryRegistration")
    Call<ApiResponse> beneficiaryRegistration(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/VerifyOTP")
    Call<ApiResponse> verifyOtp(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/GetBankDetailsByIFSC")
    Call<ApiResponse> getBankDetailsByIfsc(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/DeleteBeneficiary")
    Call<ApiResponse> deleteBeneficiary(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/Transfer")
    Call<ApiResponse> transfer(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/TransactionDetails")
    Call<ApiResponse> transactionDetails(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/VerifyAccount")
    Call<ApiResponse> verifyAccount(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/UpdateVerifyFlag")
    Call<ApiResponse> updateVerifyFlag(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/SendOTPRefund")
    Call<ApiResponse> sendOtpRefund(@Query("Request") String request, @Query("Keydata") String keydata);

    @GET("MoneyTransfer.asmx/VerifyOTPRefund")
    Call<ApiResponse> verifyOtpRefund(@Query("Request") String request, @Query("Keydata") String keydata);


}
