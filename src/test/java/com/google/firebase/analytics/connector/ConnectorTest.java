package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.av;
import com.google.android.gms.measurement.a.l;
import com.google.firebase.a.Event;
import com.google.firebase.a.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {
    // b_2 makes one connector per process and subscribes it to the first config only, so every test shares these.
    private static final com.google.firebase.b_2 APP =
            new com.google.firebase.b_2(com.google.firebase.b_2.DEFAULT_APP_NAME, true);
    private static final d_2 CONFIG = new d_2();

    private static a_2 connector() {
        return b_2.a(APP, RuntimeEnvironment.getApplication(), CONFIG);
    }

    // The measurement instance of the process (made by the first connector() call).
    private static AppMeasurement measurement() {
        return av.a(RuntimeEnvironment.getApplication(), l.a(new Bundle())).i();
    }

    @Test
    public void validEventAndUserPropertyReachMeasurement() {
        a_2 connector = connector();
        assertSame(connector, connector());
        AppMeasurement measurement = measurement();

        Bundle params = new Bundle();
        params.putString("operator", "airtel");
        params.putLong("amount", 199L);
        connector.a("app", "recharge_done", params);
        connector.a("app", "favorite_operator", "airtel");

        List<AppMeasurement.LoggedEvent> events = measurement.getLoggedEvents();
        AppMeasurement.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("app", last.origin);
        assertEquals("recharge_done", last.name);
        assertEquals("airtel", last.params.getString("operator"));
        assertEquals(199L, last.params.getLong("amount"));
        assertEquals("airtel", measurement.getUserProperties().get("favorite_operator"));
    }

    @Test
    public void badOriginNameOrParamIsDropped() {
        a_2 connector = connector();
        AppMeasurement measurement = measurement();
        int before = measurement.getLoggedEvents().size();

        Bundle badKey = new Bundle();
        badKey.putString("1st", "x");
        Bundle badValue = new Bundle();
        badValue.putInt("count", 1);
        connector.a("web", "recharge_done", new Bundle());
        connector.a("app", "_recharge", new Bundle());
        connector.a("app", "recharge_done_with_a_long_name", new Bundle());
        connector.a("app", "recharge done", new Bundle());
        connector.a("app", "recharge_done", badKey);
        connector.a("app", "recharge_done", badValue);
        assertEquals(before, measurement.getLoggedEvents().size());

        connector.a("web", "favorite_plan", "unlimited");
        connector.a("app", "favorite_plan_with_long_name", "unlimited");
        assertNull(measurement.getUserProperties().get("favorite_plan"));
        assertNull(measurement.getUserProperties().get("favorite_plan_with_long_name"));
    }

    @Test
    public void dataCollectionChangeReachesMeasurement() {
        connector();
        AppMeasurement measurement = measurement();

        CONFIG.publish(new Event<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(false)));
        assertFalse(measurement.isMeasurementEnabled());
        CONFIG.publish(new Event<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(true)));
        assertTrue(measurement.isMeasurementEnabled());
    }
}
