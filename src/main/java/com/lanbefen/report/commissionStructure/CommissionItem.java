package com.lanbefen.report.commissionStructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the CommmissionStructure reply (a JSON array): the session user's commission rate for one
 * operator.
 */
public class CommissionItem {

    @SerializedName("OperatorName")
    @Expose
    private String operatorName;

    @SerializedName("Service")
    @Expose
    private String service;

    @SerializedName("Commission")
    @Expose
    private Double commission;

    public String getOperatorName() {
        return operatorName;
    }

    public String getService() {
        return service;
    }

    public Double getCommission() {
        return commission;
    }
}
