/*
 * Callback that receives the parsed list of balance responses once loading succeeds.
 */
package com.lanbefen.balance;

import com.lanbefen.model2.BalanceResponse;

import java.util.ArrayList;

public interface BalanceListener {
    void onBalancesLoaded(ArrayList<BalanceResponse> balanceResponse);
}
