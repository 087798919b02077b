/*
 * Operations the activation presenter needs from its screen: reading the trimmed fields, showing
 * field errors, the confirm dialog, progress and results.
 */
package com.lanbefen.activation;

public interface ActivationView {

    void showNameError();
    void showMessage(String message);
    void showAddressError();
    void showResult(String bodyText);
    void showMobileError();

    String getUserTypeId();
    String getName();

    String getAddress();

    String getMobile();

    void showConfirmDialog();
    void showProgress();
    void hideProgress();


}
