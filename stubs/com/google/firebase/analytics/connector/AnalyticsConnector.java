// Stand-in for the Firebase analytics connector interface, which no registry serves.
// Declares what AnalyticsConnectorImpl implements; records nothing, sends nothing.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    /** Logs the event name with params from origin. */
    void logEvent(String origin, String name, Bundle params);

    /** Sets the user property name to value from origin. */
    void setUserProperty(String origin, String name, Object value);
}
