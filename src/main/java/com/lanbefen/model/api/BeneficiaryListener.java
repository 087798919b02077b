package com.lanbefen.model.api;

/**
 * Callbacks for beneficiary results, each passed a message string.
 */
public interface BeneficiaryListener {

    void onEmpty(String error);
    void onBeneficiaryFailure(String error);
    void onBeneficiaryRetry(String msg);
    void onBeneficiaryEmpty(String msg);
}
