/*
 * Callbacks the presenter uses to show an error text or the fetched transaction list.
 */
package com.lanbefen.report.lasttransaction;

import com.lanbefen.model2.TransactionReport;

import java.util.ArrayList;

public interface LastTransactionView {
    public void showMessage(String message);

    public void showTransactions(ArrayList<TransactionReport> transactions);

}
