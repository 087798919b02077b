// Stand-in for com.crashlytics.android.answers.Answers (custom event logging), which no registry serves.
// Records the logged events in a list in memory, sends nothing.
package com.crashlytics.android.answers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private final List<CustomEvent> events = new CopyOnWriteArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }
}
