/*
 * Holds one balance-transfer row shared by four report replies. Ids are boxed Integer and money
 * values boxed Double, so every numeric field can be null when its key is missing.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the PurchaseReport / PurchaseReportCredit and BalanceTransReport / BalanceReceiveReport
 * replies (a JSON array): a balance transfer between two users. A field stays null when its key is absent.
 */
public class ReportItem {

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("SenderName")
    @Expose
    private String senderName;

    /**
     * Integer, not int, so a missing sender or receiver id reads as null, and unboxing it without
     * a check throws NullPointerException.
     */
    @SerializedName("SenderID")
    @Expose
    private Integer senderId;

    @SerializedName("ReceiverName")
    @Expose
    private String receiverName;

    @SerializedName("ReceiverID")
    @Expose
    private Integer receiverId;

    /**
     * Amount is a Double here, while TransactionReport and BillPayment keep their amounts as
     * strings.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    /**
     * Opening and closing balances are stored as sent, and the class does not derive one from the
     * other.
     */
    @SerializedName("OpeningBalance")
    @Expose
    private Double openingBalance;

    @SerializedName("ClosingBalance")
    @Expose
    private Double closingBalance;

    public String getDate() {
        return date;
    }

    public String getSenderName() {
        return senderName;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public Double getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }
}
