// Stand-in for Firebase's app object (named com.google.firebase.b_2 by the analytics connector), which no registry
// serves. Holds its name and data collection default locally, sends nothing.
package com.google.firebase;

public class b_2 {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public b_2(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Whether data collection is enabled by default. */
    public boolean e() {
        return dataCollectionDefaultEnabled;
    }

    /** Whether this is the default app. */
    public boolean f() {
        return DEFAULT_APP_NAME.equals(name);
    }
}
