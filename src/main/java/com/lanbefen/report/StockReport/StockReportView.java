/*
 * Lets the presenter read the chosen dates and status and control the progress indicator, messages
 * and report list.
 */
package com.lanbefen.report.StockReport;

import com.lanbefen.model2.StockTransfer;

import java.util.ArrayList;

public interface StockReportView {
    void showProgress();
    void showMessage(String message);
    void showReport(ArrayList<StockTransfer> reportData);
    void hideProgress();
    String getStatus();
    String getToDate();
    String getFromDate();

}
