// Stand-in for Google Play services' measurement runtime, which no registry serves. Holds the one measurement instance of the process in memory, sends nothing.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;

public class MeasurementRuntime {
    private static volatile MeasurementRuntime instance;

    private final AppMeasurement measurement;

    private MeasurementRuntime(MeasurementConfig config) {
        this.measurement = new AppMeasurement(config.dataCollectionDefaultEnabled);
    }

    /** Returns the runtime of the process, made on the first call from that call's config. */
    public static MeasurementRuntime getInstance(Context context, MeasurementConfig config) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (MeasurementRuntime.class) {
                if (instance == null) {
                    instance = new MeasurementRuntime(Preconditions.checkNotNull(config));
                }
            }
        }
        return instance;
    }

    /** The measurement instance of this runtime. */
    public AppMeasurement getAppMeasurement() {
        return measurement;
    }
}
