/*
 * Screen operations the day-report presenter needs: reading both date fields, flagging a missing
 * one, and showing results, messages and loading.
 */
package com.lanbefen.report.dayreport;

import com.lanbefen.model2.BillPayment;

import java.util.ArrayList;

public interface DayReportView {
    void showMessage(String message);
    void showDayReport(ArrayList<BillPayment> reportList);
    String getFromDate();
    String getToDate();
    void showFromDateError();
    void showToDateError();
    void showLoading();
    void hideLoading();
}
