package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member of the user's downline, an element of the DownLineForDropDown and ViewUser replies (a
 * JSON array). A field stays null when its key is absent.
 */
public class UserInfo {

    @SerializedName(value = "UserID")
    @Expose
    private Integer userId;
    @SerializedName(value = "UserName")
    @Expose
    private String userName;
    @SerializedName(value = "MobileNo")
    @Expose
    private String mobileNumber;
    @SerializedName(value = "MarsID")
    @Expose
    private String marsId;
    @SerializedName(value = "ParentID")
    @Expose
    private Integer parentId;
    @SerializedName(value = "UserType")
    @Expose
    private String userType;
    @SerializedName(value = "RechargeBalance")
    @Expose
    private Double rechargeBalance;
    @SerializedName(value = "UtilityBalance")
    @Expose
    private Double utilityBalance;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMarsId() {
        return marsId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getUserType() {
        return userType;
    }

    public Double getRechargeBalance() {
        return rechargeBalance;
    }

    public Double getUtilityBalance() {
        return utilityBalance;
    }

    /** What the member dropdown shows, and filters on by word prefix (user name or mobile). */
    @Override
    public String toString() {
        return userName + " - " + mobileNumber;
    }
}
