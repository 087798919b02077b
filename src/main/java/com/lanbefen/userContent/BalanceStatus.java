package com.lanbefen.userContent;

/**
 * Spinner entries of the report and request screens. The screens' logic compares with these texts.
 */
public class BalanceStatus {

    // BalanceReportPresenterImpl: "Transfer" and "Receive" send requests, "Wallet Report" none
    public static String[] reportTypes = {"Transfer", "Receive", "Wallet Report"};

    // PurchaseReportPresenterImpl: "Credit" asks for the credit report, anything else the purchase report
    public static String[] transactionTypes = {"Debit", "Credit"};

    // StockRequestActivity shows the fields for these three modes
    public static String[] payModes = {"Cash", "Bank Transfer", "Cash Deposit in Bank"};
}
