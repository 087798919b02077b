// Stand-in for Firebase's data collection default change event payload (named com.google.firebase.a_2 by the
// analytics connector), which no registry serves. Holds a flag, sends nothing.
package com.google.firebase;

public class a_2 {
    /** Whether data collection is now enabled by default. */
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
