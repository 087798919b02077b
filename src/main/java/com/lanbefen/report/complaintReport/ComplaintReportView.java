/*
 * Screen operations the complaint presenter drives: messages, the record list and the loading
 * indicator.
 */
package com.lanbefen.report.complaintReport;

import com.lanbefen.model2.RechargeRecord;

import java.util.ArrayList;

public interface ComplaintReportView {
    void showMessage(String message);
    void showComplaints(ArrayList<RechargeRecord> complaintList);
    void showLoading();
    void hideLoading();
}
