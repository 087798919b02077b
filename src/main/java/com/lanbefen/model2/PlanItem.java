/*
 * Holds one mobile plan's amount, validity and description as strings straight from the JSON, with
 * the same keys as PlanDetails minus PlanName.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mobile plan of a MobilePlansResponse tab.
 */
public class PlanItem {

    @SerializedName(value = "Amount")
    @Expose
    private String amount;
    @SerializedName(value = "Validity")
    @Expose
    private String validity;
    @SerializedName(value = "Desc")
    @Expose
    private String desc;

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
