// Stand-in for Firebase's com.google.firebase.DataCollectionDefaultChange (the data collection default change
// event payload), which no registry serves. Holds a flag, sends nothing.
package com.google.firebase;

public class DataCollectionDefaultChange {
    /** Whether data collection is now enabled by default. */
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
