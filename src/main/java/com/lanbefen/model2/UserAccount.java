/*
 * Holds the logged-in user's profile, balances and token as Gson reads them. There are no setters,
 * so after parsing the object only changes if a field is written reflectively.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the Login / LoginWithOTP reply (a JSON array). A field stays null when its key is absent.
 */
public class UserAccount {

    /**
     * Boxed Integer, so a missing UserID reads as null, and unboxing it unchecked throws
     * NullPointerException.
     */
    @SerializedName(value = "UserID")
    @Expose
    private Integer userId;
    @SerializedName(value = "UserName")
    @Expose
    private String userName;
    @SerializedName(value = "Name")
    @Expose
    private String name;
    @SerializedName(value = "UserType")
    @Expose
    private String userType;
    /**
     * ParentID and ParentName arrive as separate keys, and nothing ties them together here.
     */
    @SerializedName(value = "ParentID")
    @Expose
    private Integer parentId;
    @SerializedName(value = "ParentName")
    @Expose
    private String parentName;
    /**
     * CurrentBalance and DMRBalance are separate keys held as boxed Double, each null when absent.
     */
    @SerializedName(value = "CurrentBalance")
    @Expose
    private Double currentBalance;
    @SerializedName(value = "DMRBalance")
    @Expose
    private Double dmrBalance;
    @SerializedName(value = "EmailID")
    @Expose
    private String emailId;
    @SerializedName(value = "MobileNo")
    @Expose
    private String mobileNumber;
    /**
     * The token is kept exactly as the server sent it, and this class neither checks nor refreshes
     * it.
     */
    @SerializedName(value = "Token")
    @Expose
    private String token;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public Double getDmrBalance() {
        return dmrBalance;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getToken() {
        return token;
    }

}
