/*
 * Methods the presenter calls on its screen: reading the three number fields and showing dialogs,
 * errors, results and progress.
 */
package com.lanbefen.changeMobileNumber;

public interface ChangeMobileNumberView {
	void showError(String errorMsg);
	void showSuccess(String successMsg);
	void showConfirmDialog();
	void showOldMobileError();
	void showNewMobileError();
	void showConfirmMobileError();
	String getOldMobile();
	String getNewMobile();
	String getConfirmMobile();
	void showProgress();
	void hideProgress();
}
