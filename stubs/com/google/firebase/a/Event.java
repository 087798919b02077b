// Stand-in for Firebase's event (type and payload) delivered to subscribers of com.google.firebase.a.d_2, which no
// registry serves. Holds values locally, sends nothing.
package com.google.firebase.a;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event type. */
    public Class<T> a() {
        return type;
    }

    /** The payload. */
    public T b() {
        return payload;
    }
}
