// Stand-in for Firebase's com.google.firebase.events.Event (type and payload, delivered to a Subscriber's handlers),
// which no registry serves. Holds values locally, sends nothing.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event type. */
    public Class<T> getType() {
        return type;
    }

    /** The payload. */
    public T getPayload() {
        return payload;
    }
}
