/*
 * Maps a beneficiary's name, id and a Status string from the JSON keys BeneficiaryName, Status and
 * BeneficiaryID. The id is an Integer and is null when its key is absent.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryStatus {

    @Expose
    @SerializedName(value = "BeneficiaryName")
    private String beneficiaryName;
    @Expose
    @SerializedName(value = "Status")
    private String status;
    @Expose
    @SerializedName(value = "BeneficiaryID")
    private Integer beneficiaryId;

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getStatus() {
        return status;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

}
