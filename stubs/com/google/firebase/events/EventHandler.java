// Stand-in for Firebase's com.google.firebase.events.EventHandler (registered with a Subscriber), which no registry
// serves.
// Sends nothing.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
