// Stand-in for Fabric's io.fabric.sdk.android.Fabric (starts crash reporting kits), which no registry serves.
// Records the kits it is given locally, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit... kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    /** Starts Fabric once per process with the given kits; later calls return the same instance. */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(kits);
                }
            }
        }
        return singleton;
    }
}
