/*
 * Holds the bank and branch fields that Gson maps to the JSON keys BankName, BranchName, Address,
 * City and State. The class has no setters, so Gson fills the fields by reflection, and any key
 * missing from the JSON leaves its getter returning null.
 */
package com.lanbefen.moneyTransfer.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetails {

    @Expose
    @SerializedName(value = "BankName")
    private String bankName;
    @Expose
    @SerializedName(value = "BranchName")
    private String branchName;
    @Expose
    @SerializedName(value = "Address")
    private String address;
    @Expose
    @SerializedName(value = "City")
    private String city;
    @Expose
    @SerializedName(value = "State")
    private String state;

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

}
