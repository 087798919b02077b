/*
 * Declares string callbacks for a bank list, bank details, and their failures.
 */
package com.lanbefen.model.api;

public interface BeneficiaryListener {

    void onEmpty(String error);
    void onBanksLoaded(String banks);
    void onBankDetailsLoaded(String bankDetails);
    void onBankDetailsFailure(String error);
}
