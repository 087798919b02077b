package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the StockReport reply (a JSON array): a stock request between two users. A field stays null
 * when its key is absent.
 */
public class StockTransfer {

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("RequestFrom")
    @Expose
    private String requestFrom;

    @SerializedName("RequestTo")
    @Expose
    private String requestTo;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("BillNumber")
    @Expose
    private String billNumber;

    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getDate() {
        return date;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public String getStatus() {
        return status;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public Double getAmount() {
        return amount;
    }
}
