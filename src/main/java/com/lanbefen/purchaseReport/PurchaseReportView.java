/*
 * Contract the report presenter uses to read the chosen dates and type, and to show progress,
 * messages, rows or missing-date errors.
 */
package com.lanbefen.purchaseReport;

import com.lanbefen.model2.ReportItem;

import java.util.ArrayList;

public interface PurchaseReportView {

    void showProgress();
    void showMessage(String message);
    void showReport(ArrayList<ReportItem> reportItems);
    void hideProgress();

    String getTransactionType();
    String getFromDate();
    String getToDate();

    void showFromDateError();
    void showToDateError();

}
