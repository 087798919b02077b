package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the GetBanks list: its name and the IFSC that choosing it fills in.
 */
public class Bank {

    @Expose
    @SerializedName(value = "BankName")
    private String bankName;
    @Expose
    @SerializedName(value = "IFSC")
    private String ifsc;

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }
}
