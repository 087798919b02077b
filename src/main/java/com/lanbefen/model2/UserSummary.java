/*
 * Holds a slimmer downline member than UserInfo: id, user name, display name, mobile and balance.
 * Its boxed numbers are null when their keys are absent.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member of the user's downline, an element of the DownLineList reply (a JSON array).
 */
public class UserSummary {

    @SerializedName(value = "UserID")
    @Expose
    private Integer userId;
    @SerializedName(value = "UserName")
    @Expose
    private String userName;
    @SerializedName(value = "Name")
    @Expose
    private String name;
    @SerializedName(value = "MobileNo")
    @Expose
    private String mobileNumber;
    /**
     * Unlike UserInfo, which splits recharge and utility balances, this reply carries a single
     * CurrentBalance.
     */
    @SerializedName(value = "CurrentBalance")
    @Expose
    private Double currentBalance;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }
}
