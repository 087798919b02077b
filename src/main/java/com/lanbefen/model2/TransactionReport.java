/*
 * Holds one recharge or bill-payment row with the same keys as BillPayment. The amount is text,
 * the balances and commission are boxed Double, and the operator id is a primitive.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the LastTransaction / LastTransactionInRecharge reply (a JSON array): a recharge or bill
 * payment of the session user. A field stays null when its key is absent.
 */
public class TransactionReport {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ConsumerNumber")
    @Expose
    private String consumerNumber;
    /**
     * Amount is a string while the balances are Double, so comparing it with them needs parsing
     * first.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;
    @SerializedName("OperatorName")
    @Expose
    private String operatorName;
    /**
     * Primitive int, so a missing OperatorId reads as 0 rather than null.
     */
    @SerializedName("OperatorId")
    @Expose
    private int operatorId;
    /**
     * Boxed, so a missing balance is null; check it before unboxing.
     */
    @SerializedName("OpeningBalance")
    @Expose
    private Double openingBalance;
    @SerializedName("ClosingBalance")
    @Expose
    private Double closingBalance;
    /**
     * Commission maps to a field of the same name here, while BillPayment maps the same key to
     * discountAmount.
     */
    @SerializedName("Commission")
    @Expose
    private Double commission;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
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
