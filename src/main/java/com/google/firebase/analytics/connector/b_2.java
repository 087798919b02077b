package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.z;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.av;
import com.google.android.gms.measurement.a.l;
import com.google.firebase.a.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps one measurement instance held in c. Only one instance of this class is made per process,
 * through the static method a and the volatile field b.
 */
public class b_2 implements a_2 {
    final Map<String, Object> a;
    private final AppMeasurement c;
    private static volatile a_2 b;

    private b_2(AppMeasurement appMeasurement) {
        z.a(appMeasurement);
        this.c = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    public static a_2 a(com.google.firebase.b_2 app, Context context, final d_2 dataCollectionConfig) {
        z.a(app);
        z.a(context);
        z.a(dataCollectionConfig);
        z.a(context.getApplicationContext());
        // Double-checked locking. b is volatile, so a thread that sees it non-null also sees a
        // fully built object. The second check inside the lock lets only the first caller build
        // it.
        if (b == null) {
            synchronized (b_2.class) {
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.f()) {
                        // Forward data collection changes to the measurement instance
                        dataCollectionConfig.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                            synchronized (b_2.class) {
                                ((b_2) b).c.a(enabled);
                            }
                        });
                        // The bundle is only filled when app.f() is true. Otherwise an empty
                        // bundle is passed on.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.e());
                    }

                    b = new b_2(av.a(context, l.a(bundle)).i());
                }
            }
        }

        return b;
    }

    @Override
    public void a(String origin, String name, Bundle params) {
        // A null params is replaced with an empty Bundle, so every check below gets a non-null
        // bundle.
        if(params == null) {
            params = new Bundle();
        }

        // The three checks run in this order, and the first one that fails drops the event without
        // any signal to the caller.
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }

        if(!com.google.firebase.analytics.connector.internal.b_2.a(name, params)) {
            return;
        }

        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params)) {
            return;
        }

        this.c.logEventInternal(origin, name, params);
    }

    @Override
    public void a(String origin, String name, Object value) {
        // As with events, a failed check drops the value without logging or throwing.
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }

        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
            return;
        }

        this.c.a(origin, name, value);
    }
}
