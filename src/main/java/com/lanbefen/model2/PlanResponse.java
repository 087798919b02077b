package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DTH plans reply: the add-on packs and the plans of one operator on SUCCESS, the server's
 * message on FAILURE (then an array of these).
 */
public class PlanResponse {

    @SerializedName(value = "Message")
    @Expose
    private String message;
    @SerializedName(value = "AddOnPacks")
    @Expose
    private List<AddOnPack> addOnPacks;
    @SerializedName(value = "Plans")
    @Expose
    private List<PlanDetails> plans;

    public String getMessage() {
        return message;
    }

    public List<AddOnPack> getAddOnPacks() {
        return addOnPacks;
    }

    public List<PlanDetails> getPlans() {
        return plans;
    }
}
