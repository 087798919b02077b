/*
 * Gson fills these private fields by reflection, because the class has no setters or constructor,
 * and each getter returns its field unchanged, so a parsed entry cannot be altered afterwards. The
 * @Expose marks matter only when the Gson instance is built to skip fields that lack them.
 */
package com.lanbefen.report.searchMobile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the SearchNumber reply (a JSON array): a recharge or bill payment of the session user for the
 * searched consumer number. A field stays null when its key is absent.
 */
public class SearchedNumber {

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * The ConsumerNumber key lands in mobileNumber, so getMobileNumber returns whatever the reply
     * carries under ConsumerNumber.
     */
    @SerializedName("ConsumerNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("Amount")
    @Expose
    private String amount;

    @SerializedName("TransactionId")
    @Expose
    private String txId;

    @SerializedName("OperatorName")
    @Expose
    private String operatorName;

    /**
     * This is a primitive int, so an absent OperatorId key leaves 0 rather than null, unlike every
     * other field here.
     */
    @SerializedName("OperatorId")
    @Expose
    private int operatorId;

    /**
     * The three balance fields are boxed Doubles, so callers must check for null before
     * arithmetic; unboxing an absent value throws NullPointerException.
     */
    @SerializedName("OpeningBalance")
    @Expose
    private Double openingBalance;

    @SerializedName("ClosingBalance")
    @Expose
    private Double closingBalance;

    @SerializedName("Commission")
    @Expose
    private Double commission;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxId() {
        return txId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }

    public Double getCommission() {
        return commission;
    }
}
