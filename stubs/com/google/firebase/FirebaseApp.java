// Stand-in for Firebase's app object, com.google.firebase.FirebaseApp, which no registry serves. Holds its name and data collection default locally, sends nothing.
package com.google.firebase;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public FirebaseApp(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Whether data collection is enabled by default. */
    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }

    /** Whether this is the default app. */
    public boolean isDefaultApp() {
        return DEFAULT_APP_NAME.equals(name);
    }
}
