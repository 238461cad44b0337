package com.google.firebase.components;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The task that hands one event to the handler of one subscription entry, run on that entry's
 * executor.
 */
final class p implements Runnable {
    private final Map.Entry<com.google.firebase.a.b<Object>, Executor> entry;
    private final com.google.firebase.a.a<?> event;

    private p(Map.Entry<com.google.firebase.a.b<Object>, Executor> entry, com.google.firebase.a.a<?> event) {
        this.entry = entry;
        this.event = event;
    }

    /**
     * Returns the task as a plain Runnable, so callers never name this class; each call makes a
     * new task.
     */
    static Runnable a(Map.Entry<com.google.firebase.a.b<Object>, Executor> entry, com.google.firebase.a.a<?> event) {
        return new p(entry, event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // The cast is unchecked and erased, so nothing is checked here; pairing the event with a
        // handler of its type is up to the caller.
        entry.getKey().a((com.google.firebase.a.a<Object>) event);
    }
}
