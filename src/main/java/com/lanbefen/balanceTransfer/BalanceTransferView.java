package com.lanbefen.balanceTransfer;

import com.lanbefen.model2.UserInfo;

import java.util.ArrayList;

/**
 * Implemented by the balance transfer and reverse screens. Getters return the form's values, and the
 * show methods report field errors, progress and the server reply.
 */
public interface BalanceTransferView {
    void showError(String message);

    void showFailure(String message);

    void showMemberSuggestions(ArrayList<UserInfo> suggestions);

    Integer getSelectedTypePosition();

    void showSelectTypeError();

    void showMemberError();

    void showAmountError();

    String getBalanceType();

    void showConfirmDialog();

    String getSenderId();

    String getReceiverId();

    String getAmount();

    String getTransferType();

    String getOpeningBalance();

    String getUtilityBalance();

    String getInsufficientBalanceMessage();

    String getParentId();

    String getMobileNumber();

    void showProgress();

    void hideProgress();
}
