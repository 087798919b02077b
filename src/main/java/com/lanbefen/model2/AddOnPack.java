/*
 * Holds one add-on pack as Gson fills it by reflection: each private field is bound to its JSON
 * key by @SerializedName, and the amount stays text.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DTH add-on pack of a PlanResponse.
 */
public class AddOnPack {

    @SerializedName(value = "PackName")
    @Expose
    private String packName;
    @SerializedName(value = "Amount")
    @Expose
    private String amount;
    @SerializedName(value = "Desc")
    @Expose
    private String desc;

    public String getPackName() {
        return packName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }
}
