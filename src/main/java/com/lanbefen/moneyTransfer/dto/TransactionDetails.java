/*
 * Maps one transaction record from JSON, with each field tied to the key named in its
 * @SerializedName. Every field carries @Expose, which matters only when the Gson instance is built
 * to skip unmarked fields. Amounts are Double, MoneyTransId is an Integer, and the rest are
 * String; nothing has a setter.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetails {

    /**
     * Commission, Amount and the closing balance are binary doubles, so arithmetic on them can
     * show rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Expose
    @SerializedName(value = "Commission")
    private Double commission;
    @Expose
    @SerializedName(value = "Amount")
    private Double amount;
    @Expose
    @SerializedName(value = "IFSC")
    private String ifsc;
    @Expose
    @SerializedName(value = "Status")
    private String status;
    @Expose
    @SerializedName(value = "SenderMobileNumber")
    private String senderMobileNumber;
    @Expose
    @SerializedName(value = "TransactionID")
    private String transactionId;
    @Expose
    @SerializedName(value = "AccountNo")
    private String accountNo;
    /**
     * This numeric id is separate from the String TransactionID, and it stays null when its key is
     * absent.
     */
    @Expose
    @SerializedName(value = "MoneyTransId")
    private Integer moneyTransId;
    @Expose
    @SerializedName(value = "RechargeProviderClosingBalance")
    private Double rechargeProviderClosingBalance;
    @Expose
    @SerializedName(value = "PaymentType")
    private String paymentType;
    /**
     * DateTime is kept as the raw JSON text; this class does no date parsing.
     */
    @Expose
    @SerializedName(value = "DateTime")
    private String dateTime;

    public Double getCommission() {
        return commission;
    }

    public Double getAmount() {
        return amount;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getStatus() {
        return status;
    }

    public String getSenderMobileNumber() {
        return senderMobileNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public Integer getMoneyTransId() {
        return moneyTransId;
    }

    public Double getRechargeProviderClosingBalance() {
        return rechargeProviderClosingBalance;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getDateTime() {
        return dateTime;
    }

}
