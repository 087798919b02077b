/*
 * Calls the screen makes to start a bill lookup or payment, and the callbacks through which
 * request replies reach the presenter.
 */
package com.lanbefen.recharge.electricity;

public interface ElectricityPresenterContract {
	void requestBill();

	void onElectricityFailure(String bodyString);

	void showError(String message);

	void hideProgress();

	void requestPayment();

	void onBillPaySuccess(String bodyString);

	void onElectricitySuccess(String bodyString);


	void onBillPayFailure(String bodyString);
}
