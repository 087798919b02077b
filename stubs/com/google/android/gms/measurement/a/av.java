// Stand-in for the measurement runtime (named com.google.android.gms.measurement.a.av by the analytics connector),
// which no registry serves. Holds the one measurement instance of the process in memory, sends nothing.
package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.common.internal.z;
import com.google.android.gms.measurement.AppMeasurement;

public class av {
    private static volatile av instance;

    private final AppMeasurement measurement;

    private av(l config) {
        this.measurement = new AppMeasurement(config.dataCollectionDefaultEnabled);
    }

    /** Returns the runtime of the process, made on the first call from that call's config. */
    public static av a(Context context, l config) {
        z.a(context);
        if (instance == null) {
            synchronized (av.class) {
                if (instance == null) {
                    instance = new av(z.a(config));
                }
            }
        }
        return instance;
    }

    /** The measurement instance of this runtime. */
    public AppMeasurement i() {
        return measurement;
    }
}
