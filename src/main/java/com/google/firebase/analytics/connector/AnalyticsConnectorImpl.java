package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementConfig;
import com.google.android.gms.measurement.internal.MeasurementRuntime;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ConnectorChecks;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps one measurement instance held in appMeasurement. Only one instance of this class is made per
 * process, through the static method getInstance and the volatile field instance.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    final Map<String, Object> a;
    private final AppMeasurement appMeasurement;
    private static volatile AnalyticsConnector instance;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, final Subscriber dataCollectionConfig) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(dataCollectionConfig);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking. instance is volatile, so a thread that sees it non-null also sees a
        // fully built object. The second check inside the lock lets only the first caller build
        // it.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Forward data collection changes to the measurement instance
                        dataCollectionConfig.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // The bundle is only filled when app.isDefaultApp() is true. Otherwise an empty
                        // bundle is passed on.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }

                    instance = new AnalyticsConnectorImpl(MeasurementRuntime.getInstance(context, MeasurementConfig.fromBundle(bundle)).getAppMeasurement());
                }
            }
        }

        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params is replaced with an empty Bundle, so every check below gets a non-null
        // bundle.
        if(params == null) {
            params = new Bundle();
        }

        // The three checks run in this order, and the first one that fails drops the event without
        // any signal to the caller.
        if(!ConnectorChecks.isAllowedOrigin(origin)) {
            return;
        }

        if(!ConnectorChecks.isValidEvent(name, params)) {
            return;
        }

        if(!ConnectorChecks.isWithinParamLimit(origin, name, params)) {
            return;
        }

        this.appMeasurement.logEventInternal(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // As with events, a failed check drops the value without logging or throwing.
        if(!ConnectorChecks.isAllowedOrigin(origin)) {
            return;
        }

        if(!ConnectorChecks.isValidUserProperty(origin, name)) {
            return;
        }

        this.appMeasurement.setUserPropertyInternal(origin, name, value);
    }
}
