// Stand-in for Google Play services' preconditions (named com.google.android.gms.common.internal.z by the
// analytics connector), which no registry serves. Checks locally, sends nothing.
package com.google.android.gms.common.internal;

public final class z {
    private z() {
    }

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
