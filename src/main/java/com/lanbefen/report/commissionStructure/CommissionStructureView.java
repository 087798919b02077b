/*
 * Screen operations the commission presenter drives: messages, the parsed list and the loading
 * indicator.
 */
package com.lanbefen.report.commissionStructure;

import java.util.ArrayList;

public interface CommissionStructureView {
    void showMessage(String message);
    void showCommissionList(ArrayList<CommissionItem> commissionList);
    void hideLoading();
    void showLoading();
}
