/*
 * Maps a reply that carries a Message together with the SenderID and BeneficiaryID it concerns.
 * Both ids are Integer, so either one is null when its key is missing.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferStatusResponse {

    @Expose
    @SerializedName(value = "Message")
    private String message;
    @Expose
    @SerializedName(value = "SenderID")
    private Integer senderId;
    @Expose
    @SerializedName(value = "BeneficiaryID")
    private Integer beneficiaryId;

    public String getMessage() {
        return message;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

}
