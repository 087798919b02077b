/*
 * Lets the presenter read the report type and date texts, show the required-field prompts, and
 * control the progress indicator, messages and report list.
 */
package com.lanbefen.report.balanceReport;

import com.lanbefen.model2.ReportItem;

import java.util.ArrayList;

public interface BalanceReportView {

    void showReport(ArrayList<ReportItem> reportData);
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    String getType();
    String getToDate();
    String getFromDate();
    void showFromDateRequired();
    void showToDateRequired();

}
