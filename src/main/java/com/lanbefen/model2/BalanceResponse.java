/*
 * Holds balances and recharge limits as boxed Double values, so an absent key reads as null rather
 * than 0.0. Unboxing one of these getters' results into a double throws NullPointerException when
 * it is null.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the CheckAvailableBalance reply (a JSON array). A field stays null when its key is absent.
 */
public class BalanceResponse {

    @SerializedName(value = "RechargeBalance")
    @Expose
    private Double rechargeBalance;
    @SerializedName(value = "DMRBalance")
    @Expose
    private Double dmrBalance;
    @SerializedName(value = "UtilityBalance")
    @Expose
    private Double utilityBalance;
    /**
     * The class stores both limits as given and enforces no range or order between them.
     */
    @SerializedName(value = "MinRecharge")
    @Expose
    private Double minRecharge;
    @SerializedName(value = "MaxRecharge")
    @Expose
    private Double maxRecharge;

    public Double getRechargeBalance() {
        return rechargeBalance;
    }

    public Double getDmrBalance() {
        return dmrBalance;
    }

    public Double getUtilityBalance() {
        return utilityBalance;
    }

    public Double getMinRecharge() {
        return minRecharge;
    }

    public Double getMaxRecharge() {
        return maxRecharge;
    }

}
