// Stand-in for Google Play services' com.google.android.gms.measurement.AppMeasurement (the measurement instance),
// which no registry serves. Records events, user properties and the data collection flag in memory, sends nothing.
package com.google.android.gms.measurement;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurement {
    /** One event as it was logged. */
    public static final class LoggedEvent {
        public final String origin;
        public final String name;
        public final Bundle params;

        LoggedEvent(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    private final List<LoggedEvent> events = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new ConcurrentHashMap<>();
    private volatile boolean measurementEnabled;

    public AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    /** Records the event with a copy of its params. */
    public void logEventInternal(String origin, String name, Bundle params) {
        events.add(new LoggedEvent(origin, name, new Bundle(params)));
    }

    /** Records the user property; a null value clears it. */
    public void setUserPropertyInternal(String origin, String name, Object value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** Records whether measurement (data collection) is enabled. */
    public void setMeasurementEnabled(boolean enabled) {
        measurementEnabled = enabled;
    }

    public List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(events);
    }

    public Map<String, Object> getUserProperties() {
        return Collections.unmodifiableMap(userProperties);
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}
