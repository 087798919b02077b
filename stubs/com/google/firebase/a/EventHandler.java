// Stand-in for Firebase's event handler registered with com.google.firebase.a.d_2, which no registry serves.
// Sends nothing.
package com.google.firebase.a;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
