package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the ViewComplaint reply (a JSON array): a complaint of the session user about a recharge. A
 * field stays null when its key is absent.
 */
public class RechargeRecord {

    @SerializedName("ComplaintId")
    @Expose
    private String complaintId;

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    @SerializedName("ConsumerNumber")
    @Expose
    private String consumerNumber;

    @SerializedName("OperatorName")
    @Expose
    private String operatorName;

    @SerializedName("Amount")
    @Expose
    private String amount;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Remark")
    @Expose
    private String remark;

    public String getComplaintId() {
        return complaintId;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
