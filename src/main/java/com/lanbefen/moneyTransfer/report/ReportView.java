/*
 * What the report presenter needs from its screen: the chosen date range and places to show
 * results.
 */
package com.lanbefen.moneyTransfer.report;

import com.lanbefen.moneyTransfer.dto.TransactionDetails;

import java.util.ArrayList;

public interface ReportView {

    void showTransactions(ArrayList<TransactionDetails> transactions);

    void showMessage(String message);

    String getFromDate();

    String getToDate();

}
