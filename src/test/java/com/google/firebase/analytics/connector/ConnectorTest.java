/*
 * Checks under Robolectric that the analytics connector passes valid events and user properties on
 * to the process's AppMeasurement instance, drops calls with a bad origin, name or parameter, and
 * follows data-collection changes published through its config subscriber. Every test reaches the
 * same connector and measurement through connector() and measurement(), so logged events and the
 * enabled flag carry over between tests; the assertions therefore read the newest event or compare
 * counts instead of assuming an empty log.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementConfig;
import com.google.android.gms.measurement.internal.MeasurementRuntime;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Event;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {
    // AnalyticsConnectorImpl makes one connector per process and subscribes it to the first config only, so every test shares these.
    private static final FirebaseApp APP = new FirebaseApp(FirebaseApp.DEFAULT_APP_NAME, true);
    /**
     * Events published on this subscriber are what reach the connector in
     * dataCollectionChangeReachesMeasurement.
     */
    private static final Subscriber CONFIG = new Subscriber();

    private static AnalyticsConnector connector() {
        return AnalyticsConnectorImpl.getInstance(APP, RuntimeEnvironment.getApplication(), CONFIG);
    }

    // The measurement instance of the process (made by the first connector() call).
    private static AppMeasurement measurement() {
        return MeasurementRuntime.getInstance(RuntimeEnvironment.getApplication(), MeasurementConfig.fromBundle(new Bundle())).getAppMeasurement();
    }

    @Test
    public void validEventAndUserPropertyReachMeasurement() {
        AnalyticsConnector connector = connector();
        // Asking again must return the very same object, since the connector is kept once per
        // process.
        assertSame(connector, connector());
        AppMeasurement measurement = measurement();

        Bundle params = new Bundle();
        params.putString("operator", "airtel");
        params.putLong("amount", 199L);
        connector.logEvent("app", "recharge_done", params);
        connector.setUserProperty("app", "favorite_operator", "airtel");

        List<AppMeasurement.LoggedEvent> events = measurement.getLoggedEvents();
        // The newest entry is read because earlier tests may already have logged events to the
        // shared instance.
        AppMeasurement.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("app", last.origin);
        assertEquals("recharge_done", last.name);
        assertEquals("airtel", last.params.getString("operator"));
        assertEquals(199L, last.params.getLong("amount"));
        assertEquals("airtel", measurement.getUserProperties().get("favorite_operator"));
    }

    @Test
    public void badOriginNameOrParamIsDropped() {
        AnalyticsConnector connector = connector();
        AppMeasurement measurement = measurement();
        // Counting first lets the test check that nothing was added without assuming the log
        // starts empty.
        int before = measurement.getLoggedEvents().size();

        Bundle badKey = new Bundle();
        badKey.putString("1st", "x");
        Bundle badValue = new Bundle();
        badValue.putInt("count", 1);
        // Each call breaks one rule the test expects enforced: origin web instead of app, a
        // leading underscore, a 30-character name, a space, a key starting with a digit, and an
        // int value where the valid test used a string and a long.
        connector.logEvent("web", "recharge_done", new Bundle());
        connector.logEvent("app", "_recharge", new Bundle());
        connector.logEvent("app", "recharge_done_with_a_long_name", new Bundle());
        connector.logEvent("app", "recharge done", new Bundle());
        connector.logEvent("app", "recharge_done", badKey);
        connector.logEvent("app", "recharge_done", badValue);
        assertEquals(before, measurement.getLoggedEvents().size());

        connector.setUserProperty("web", "favorite_plan", "unlimited");
        connector.setUserProperty("app", "favorite_plan_with_long_name", "unlimited");
        assertNull(measurement.getUserProperties().get("favorite_plan"));
        assertNull(measurement.getUserProperties().get("favorite_plan_with_long_name"));
    }

    @Test
    public void dataCollectionChangeReachesMeasurement() {
        connector();
        AppMeasurement measurement = measurement();

        CONFIG.publish(new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(false)));
        assertFalse(measurement.isMeasurementEnabled());
        // Ending on true leaves measurement enabled for the other tests that share the same
        // instance.
        CONFIG.publish(new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(true)));
        assertTrue(measurement.isMeasurementEnabled());
    }
}
