// Stand-in for Firebase's com.google.firebase.events.Subscriber (with the publishing side, so data collection
// config events reach the subscribers), which no registry serves. Keeps subscriptions in memory and delivers published events
// to them; sends nothing.
package com.google.firebase.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class Subscriber {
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
    public <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    /** Delivers event to every handler subscribed to its type. */
    @SuppressWarnings("unchecked")
    public <T> void publish(Event<T> event) {
        for (Subscription subscription : subscriptions) {
            if (subscription.type.equals(event.getType())) {
                EventHandler<T> handler = (EventHandler<T>) subscription.handler;
                subscription.executor.execute(() -> handler.handle(event));
            }
        }
    }
}
