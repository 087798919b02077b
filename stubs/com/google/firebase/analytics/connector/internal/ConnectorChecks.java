// Stand-in for the Firebase analytics connector's checks, which no registry serves. Its own plain rules decide which origins, event names, parameters and user property names
// pass; sends nothing.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class ConnectorChecks {
    /** The one origin this app logs under. */
    private static final String APP_ORIGIN = "app";
    private static final int MAX_NAME_LENGTH = 24;
    private static final int MAX_PARAMS = 20;

    private ConnectorChecks() {
    }

    /** True when origin is the app's. */
    public static boolean isAllowedOrigin(String origin) {
        return APP_ORIGIN.equals(origin);
    }

    /** True when name is a valid name and every parameter key and value is valid. */
    public static boolean isValidEvent(String name, Bundle params) {
        return isName(name) && areParams(params);
    }

    /** True when params hold no more than the allowed number of parameters. */
    public static boolean isWithinParamLimit(String origin, String name, Bundle params) {
        return params.size() <= MAX_PARAMS;
    }

    /** True when name is a valid user property name. */
    public static boolean isValidUserProperty(String origin, String name) {
        return isName(name);
    }

    // Non-empty, starts with a letter, letters/digits/underscore only, at most MAX_NAME_LENGTH.
    private static boolean isName(String name) {
        if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!Character.isLetterOrDigit(ch) && ch != '_') {
                return false;
            }
        }
        return true;
    }

    // Keys as names; values String, Long, Double or a Bundle of valid parameters.
    private static boolean areParams(Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!isName(key) || !(value instanceof String || value instanceof Long || value instanceof Double
                    || (value instanceof Bundle && areParams((Bundle) value)))) {
                return false;
            }
        }
        return true;
    }
}
