// Stand-in for the Firebase analytics connector interface (named a_2 by b_2.java), which no registry serves.
// Declares what b_2 implements; records nothing, sends nothing.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface a_2 {
    /** Logs the event name with params from origin. */
    void a(String origin, String name, Bundle params);

    /** Sets the user property name to value from origin. */
    void a(String origin, String name, Object value);
}
