package com.lanbefen.recharge.electricity;

/**
 * Presenter side of the electricity screen: user actions and handlers for encrypted responses.
 */
public interface ElectricityPresenterContract {
	void requestBill();

	void handleBillResponse(String bodyString);

	void showMessage(String message);

	void hideLoader();

	void requestPayment();

	void handlePayResponse(String bodyString);

	void handleBillDetails(String bodyString);


	void handleFailure(String bodyString);
}
