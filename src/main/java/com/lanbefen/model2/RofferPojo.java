package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the R-Offer reply (a JSON array): an offer's amount and description on SUCCESS,
 * the server's message on FAILURE.
 */
public class RofferPojo {

    @SerializedName(value = "Amount")
    @Expose
    private String amount;
    @SerializedName(value = "Desc")
    @Expose
    private String desc;
    @SerializedName(value = "Message")
    @Expose
    private String message;

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getMessage() {
        return message;
    }
}
