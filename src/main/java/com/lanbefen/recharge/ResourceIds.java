/*
 * Holds three view ids as static ints, assigned once when the class first loads.
 */
package com.lanbefen.recharge;

import in.co.elrovo.R;

public class ResourceIds {

    public static int firstResId, secondResId, thirdResId;

    static {

        firstResId = R.id.txtOT;
        secondResId = R.id.amount;
        thirdResId = R.id.LayPayment;

    }

}
