/*
 * Each constant holds a text shown to the user, and groups of differently named constants point at
 * one shared text, so screens written against any of the names show the same words. Every constant
 * is a compile-time constant, so a caller gets the text inlined when it is compiled and sees an
 * edit only after it is rebuilt.
 */
package com.lanbefen.userContent;

/**
 * Texts shown to the user.
 */
public class Messages {

    // device offline
    public static final String noInternet = "No internet connection. Please check your network and try again.";
    /**
     * These four are aliases of noInternet. Changing noInternet changes all of them, and removing
     * one breaks any screen that uses that name.
     */
    public static final String NO_INTERNET = noInternet;
    public static final String noInternetMessage = noInternet;
    public static final String noNetworkMessage = noInternet;
    public static final String noConnectionMessage = noInternet;

    // request could not reach the server
    public static final String NETWORK_ERROR = "Could not reach the server. Please check your connection and try again.";
    /**
     * NETWORK_ERROR_MESSAGE is the same text as NETWORK_ERROR.
     */
    public static final String NETWORK_ERROR_MESSAGE = NETWORK_ERROR;

    /**
     * errorMessage and its two aliases share one text. failureMessage, serverErrorMessage and
     * notFoundMessage below follow the same pattern, each with one alias.
     */
    public static final String errorMessage = "Something went wrong. Please try again.";
    public static final String GENERIC_ERROR = errorMessage;
    public static final String GENERIC_ERROR_MESSAGE = errorMessage;

    public static final String failureMessage = "Request failed. Please try again later.";
    public static final String FAILURE_MESSAGE = failureMessage;

    public static final String serverErrorMessage = "Server error. Please try again later.";
    public static final String SERVER_ERROR_MESSAGE = serverErrorMessage;

    public static final String notFoundMessage = "Service not found. Please try again later.";
    public static final String NOT_FOUND_MESSAGE = notFoundMessage;

    // %s is the field name
    public static final String fieldRequiredFormat = "Please enter %s";
    /**
     * All six aliases hold the format, so each must go through String.format:
     * String.format(FIELD_REQUIRED, "amount") gives "Please enter amount", while showing it
     * unformatted leaves the %s in place.
     */
    public static final String requiredFieldFormat = fieldRequiredFormat;
    public static final String requiredFormat = fieldRequiredFormat;
    public static final String enterFieldFormat = fieldRequiredFormat;
    public static final String emptyFieldFormat = fieldRequiredFormat;
    public static final String FIELD_REQUIRED = fieldRequiredFormat;
    public static final String FIELD_ERROR_FORMAT = fieldRequiredFormat;

    public static final String invalidUser = "Invalid username or password";
    public static final String amountLimitMessage = "Amount exceeds the allowed limit";
    /**
     * amountLimitExceeded is the same text as amountLimitMessage.
     */
    public static final String amountLimitExceeded = amountLimitMessage;
    public static final String INSUFFICIENT_BALANCE = "Insufficient balance to transfer amount";
    public static final String invalidBillDetails = "Invalid bill details. Please check the consumer number.";
    public static final String OTP_NOT_VERIFIED = "OTP not verified. Please try again.";
    public static final String REGISTRATION_FAILED = "Registration failed. Please try again.";
}
