/*
 * Holds the customer-info reply as an outer object with a nested list of records. Gson fills both
 * levels by reflection, creating a RechargeHistoryItem for each element of the Records array.
 */
package com.lanbefen.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of the DTH customer-info reply (a JSON array): the operator, a status flag and the
 * subscriber's records.
 */
public class RechargeHistoryResponse {

    @SerializedName("Operator")
    @Expose
    private String operator;
    /**
     * A primitive int, so an absent Status key reads as 0, which cannot be told apart from a sent
     * 0.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    /**
     * Null, not empty, when the Records key is absent.
     */
    @SerializedName("Records")
    @Expose
    private List<RechargeHistoryItem> records;

    public String getOperator() {
        return operator;
    }

    public int getStatus() {
        return status;
    }

    public List<RechargeHistoryItem> getRecords() {
        return records;
    }

    /**
     * One subscriber record.
     */
    public static class RechargeHistoryItem {

        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        /**
         * Unlike the outer status, this Status is a string, so the two cannot be compared
         * directly.
         */
        @SerializedName("Status")
        @Expose
        private String status;
        /**
         * Balance and the monthly amount arrive as text and must be parsed before any arithmetic.
         */
        @SerializedName("Balance")
        @Expose
        private String balance;
        @SerializedName("NextRechargeDate")
        @Expose
        private String nextRechargeDate;
        @SerializedName("PlanName")
        @Expose
        private String planName;
        @SerializedName("MonthlyRecharge")
        @Expose
        private String monthlyRecharge;

        public String getCustomerName() {
            return customerName;
        }

        public String getStatus() {
            return status;
        }

        public String getBalance() {
            return balance;
        }

        public String getNextRechargeDate() {
            return nextRechargeDate;
        }

        public String getPlanName() {
            return planName;
        }

        public String getMonthlyRecharge() {
            return monthlyRecharge;
        }
    }
}
