/*
 * Presenter contract: send the stock report request and handle encrypted success or failure
 * replies.
 */
package com.lanbefen.report.StockReport;

public interface StockReportPresenter {

     void requestReport();
     void showError(String message);
     void hideProgress();
     void  onSuccess(String encryptedData);
     void onFailure(String encryptedData);
}
