// Stand-in for Firebase's data collection config events (a subscriber/publisher, named com.google.firebase.a.d_2 by
// the analytics connector), which no registry serves. Keeps subscriptions in memory and delivers published events
// to them; sends nothing.
package com.google.firebase.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class d_2 {
    private static final class Subscription {
        final Class<?> type;
        final Executor executor;
        final EventHandler<?> handler;

        Subscription(Class<?> type, Executor executor, EventHandler<?> handler) {
            this.type = type;
            this.executor = executor;
            this.handler = handler;
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    /** Subscribes handler, run on executor, to events of type. */
    public <T> void a(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    /** Delivers event to every handler subscribed to its type. */
    @SuppressWarnings("unchecked")
    public <T> void publish(Event<T> event) {
        for (Subscription subscription : subscriptions) {
            if (subscription.type.equals(event.a())) {
                EventHandler<T> handler = (EventHandler<T>) subscription.handler;
                subscription.executor.execute(() -> handler.handle(event));
            }
        }
    }
}
