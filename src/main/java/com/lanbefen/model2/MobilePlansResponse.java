/*
 * Maps each plans tab to its own JSON key, so a reply lacking a tab's key leaves that list null
 * rather than empty, and callers must check before iterating. The getters hand back the stored
 * lists themselves, not copies.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Mobile plans reply for one operator and circle: one list per plans tab.
 */
public class MobilePlansResponse {

    @SerializedName(value = "Full")
    @Expose
    private List<PlanItem> fullPlans;
    /**
     * The TalkTime key fills the top-up list, so the field and getter names differ from the key
     * here.
     */
    @SerializedName(value = "TalkTime")
    @Expose
    private List<PlanItem> topUpPlans;
    @SerializedName(value = "2G")
    @Expose
    private List<PlanItem> plans2g;
    @SerializedName(value = "3G/4G")
    @Expose
    private List<PlanItem> plans3g;
    @SerializedName(value = "SMS")
    @Expose
    private List<PlanItem> smsPlans;
    @SerializedName(value = "RATECUTTER")
    @Expose
    private List<PlanItem> rateCutterPlans;
    @SerializedName(value = "Roaming")
    @Expose
    private List<PlanItem> roamingPlans;
    @SerializedName(value = "COMBO")
    @Expose
    private List<PlanItem> comboPlans;
    @SerializedName(value = "FRC")
    @Expose
    private List<PlanItem> frcPlans;

    public List<PlanItem> getFullPlans() {
        return fullPlans;
    }

    public List<PlanItem> getTopUpPlans() {
        return topUpPlans;
    }

    public List<PlanItem> get2gPlans() {
        return plans2g;
    }

    public List<PlanItem> get3gPlans() {
        return plans3g;
    }

    public List<PlanItem> getSmsPlans() {
        return smsPlans;
    }

    public List<PlanItem> getRateCutterPlans() {
        return rateCutterPlans;
    }

    public List<PlanItem> getRoamingPlans() {
        return roamingPlans;
    }

    public List<PlanItem> getComboPlans() {
        return comboPlans;
    }

    public List<PlanItem> getFrcPlans() {
        return frcPlans;
    }
}
