// Stand-in for the measurement runtime's start configuration (named com.google.android.gms.measurement.a.l by the
// analytics connector), which no registry serves. Holds settings read from a Bundle, sends nothing.
package com.google.android.gms.measurement.a;

import android.os.Bundle;

public class l {
    final boolean dataCollectionDefaultEnabled;

    private l(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Reads "dataCollectionDefaultEnabled" (true when absent) from bundle. */
    public static l a(Bundle bundle) {
        return new l(bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
