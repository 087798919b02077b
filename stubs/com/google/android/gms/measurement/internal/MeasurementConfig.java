// Stand-in for the measurement runtime's start configuration, which no registry serves. Holds settings read from a Bundle, sends nothing.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class MeasurementConfig {
    final boolean dataCollectionDefaultEnabled;

    private MeasurementConfig(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Reads "dataCollectionDefaultEnabled" (true when absent) from bundle. */
    public static MeasurementConfig fromBundle(Bundle bundle) {
        return new MeasurementConfig(bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
