/*
 * Holds the bill fields that Gson fills from the decrypted bill-lookup reply.
 * ElectricityActivity.showBill reads them through the getters to fill the payment form.
 */
package com.lanbefen.recharge.electricity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDetails {


    @Expose
    @SerializedName("consumerNumber")
    private String consumerNumber;

    @Expose
    @SerializedName("ConsumerName")
    private String consumerName;

    @Expose
    @SerializedName("billingUnit")
    private String billingUnit;

    /**
     * Gson matches this field to the JSON key spelled exactly as in the annotation, not to the
     * field name, so the key must stay as written for the cycle to be read; a key absent from the
     * reply leaves the field null.
     */
    @Expose
    @SerializedName("processiongCycle")
    private String processingCycle;

    @Expose
    @SerializedName("billAmounts")
    private String billAmount;


    public String getConsumerNumber() {
        return consumerNumber;
    }


    public String getConsumerName() {
        return consumerName;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public String getProcessingCycle() {
        return processingCycle;
    }

    public String getBillAmount() {
        return billAmount;
    }


}
