/*
 * Maps one beneficiary record from JSON using the capitalised key in each @SerializedName, and
 * exposes it through read-only getters. All fields are boxed types, so a missing IsVerified,
 * BeneficiaryID or SenderID stays null instead of false or 0.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryDetails {

    @Expose
    @SerializedName(value = "BeneficiaryName")
    private String beneficiaryName;
    @Expose
    @SerializedName(value = "IsVerified")
    private Boolean verified;
    @Expose
    @SerializedName(value = "AccountNo")
    private String accountNo;
    @Expose
    @SerializedName(value = "IFSCCode")
    private String ifscCode;
    @Expose
    @SerializedName(value = "BankName")
    private String bankName;
    @Expose
    @SerializedName(value = "BeneficiaryID")
    private Integer beneficiaryId;
    @Expose
    @SerializedName(value = "SenderID")
    private Integer senderId;

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    /**
     * Returns a Boolean that may be null, and unboxing a null, as in an if test, throws
     * NullPointerException.
     */
    public Boolean getVerified() {
        return verified;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public Integer getSenderId() {
        return senderId;
    }

}
