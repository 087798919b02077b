// Stand-in for the Firebase analytics connector's checks (named internal.b_2 by connector/b_2.java), which no
// registry serves. Decides which origins, event names, parameters and user property names pass; sends nothing.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class b_2 {
    private static final Set<String> ORIGINS = new HashSet<>(Arrays.asList("fcm", "fiam", "app", "auto"));
    private static final String[] RESERVED_PREFIXES = {"ad_", "firebase_", "ga_"};
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final int MAX_PARAM_KEY_LENGTH = 40;
    private static final int MAX_USER_PROPERTY_NAME_LENGTH = 24;
    private static final int MAX_PARAMS = 25;
    /** Event and user property names that only their own origin may log. */
    private static final Map<String, String> OWNERS = new HashMap<>();

    static {
        for (String name : new String[]{"notification_receive", "notification_open", "notification_dismiss",
                "notification_foreground"}) {
            OWNERS.put(name, "fcm");
        }
        for (String name : new String[]{"fiam_impression", "fiam_action", "fiam_dismiss"}) {
            OWNERS.put(name, "fiam");
        }
        OWNERS.put("first_open_time", "auto");
    }

    private b_2() {
    }

    /** True when origin is one of the allowed origins. */
    public static boolean a(String origin) {
        return origin != null && ORIGINS.contains(origin);
    }

    /** True when name is a valid event name and every parameter key and value is valid. */
    public static boolean a(String name, Bundle params) {
        return isName(name, MAX_EVENT_NAME_LENGTH) && areParams(params);
    }

    /** True when origin may log name and params hold no more than the allowed number of parameters. */
    public static boolean a(String origin, String name, Bundle params) {
        return mayUse(origin, name) && params.size() <= MAX_PARAMS;
    }

    /** True when name is a valid user property name that origin may set. */
    public static boolean a(String origin, String name) {
        return isName(name, MAX_USER_PROPERTY_NAME_LENGTH) && mayUse(origin, name);
    }

    private static boolean mayUse(String origin, String name) {
        String owner = OWNERS.get(name);
        return owner == null || owner.equals(origin);
    }

    // Non-empty, starts with a letter, letters/digits/underscore only, at most maxLength, no reserved prefix.
    private static boolean isName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength || !isAsciiLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!isAsciiLetter(ch) && !(ch >= '0' && ch <= '9') && ch != '_') {
                return false;
            }
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAsciiLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    // Keys as names; values String, Long, Double or a Bundle of valid parameters.
    private static boolean areParams(Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!isName(key, MAX_PARAM_KEY_LENGTH)) {
                return false;
            }
            if (!(value instanceof String || value instanceof Long || value instanceof Double
                    || (value instanceof Bundle && areParams((Bundle) value)))) {
                return false;
            }
        }
        return true;
    }
}
