/*
 * Holds one DTH plan exactly as Gson reads it. Amount and validity are kept as strings, so any
 * arithmetic or date handling needs parsing first.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DTH plan of a PlanResponse.
 */
public class PlanDetails {

    @SerializedName(value = "PlanName")
    @Expose
    private String planName;
    @SerializedName(value = "Amount")
    @Expose
    private String amount;
    /**
     * Validity is free text from the server, and no format is assumed here.
     */
    @SerializedName(value = "Validity")
    @Expose
    private String validity;
    @SerializedName(value = "Desc")
    @Expose
    private String desc;

    public String getPlanName() {
        return planName;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getDesc() {
        return desc;
    }
}
