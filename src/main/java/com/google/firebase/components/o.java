/*
 * Dispatches events to handlers registered per event Class, each paired with an executor that runs
 * its deliveries. Until the no-argument a() runs, published events are only queued. That call
 * flushes the queue once through the normal publish path, and from then on events go straight to
 * handlers. One monitor guards the queue and the outer map, while delivery runs outside it.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class o implements com.google.firebase.a.d, com.google.firebase.a.c {
    private final Executor defaultExecutor;
    // events published before a() is called are queued here; null once drained
    private Queue<com.google.firebase.a.a<?>> pendingEvents = new ArrayDeque<>();
    // handlers and their executors, keyed by event type
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> handlersByType = new HashMap<>();

    /**
     * Returns a live view of the per-type entries. It is iterated after the lock is released,
     * which the concurrent inner map tolerates, so a handler added meanwhile may or may not
     * receive the event.
     */
    private synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> getHandlers(com.google.firebase.a.a<?> event) {
        Map<com.google.firebase.a.b<Object>, Executor> map = this.handlersByType.get(event.a());
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    o(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Drains the pending queue exactly once: pendingEvents is nulled under the lock, so later
     * publishes skip the queue and deliver directly, and a second call does nothing.
     */
    final void a() {
        Queue<com.google.firebase.a.a<?>> queue;
        synchronized (this) {
            queue = null;
            if (this.pendingEvents != null) {
                queue = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (queue != null) {
            // Each queued event is republished in order; with the queue now null, a(event)
            // delivers it directly.
            for (com.google.firebase.a.a<?> event : queue) {
                a(event);
            }
        }
    }

    @Override
    public synchronized <T> void a(Class<T> cls, Executor executor, com.google.firebase.a.b<? super T> handler) {
        com.google.android.gms.common.internal.o.a(cls);
        com.google.android.gms.common.internal.o.a(handler);
        com.google.android.gms.common.internal.o.a(executor);
        // Inner maps are created lazily. The handler is the key, so registering the same handler
        // again for a class replaces its executor.
        if (!this.handlersByType.containsKey(cls)) {
            this.handlersByType.put(cls, new ConcurrentHashMap<>());
        }
        this.handlersByType.get(cls).put((com.google.firebase.a.b<Object>) handler, executor);
    }

    @Override
    public <T> void a(Class<T> cls, com.google.firebase.a.b<? super T> handler) {
        // Falls back to the executor given to the constructor.
        a(cls, this.defaultExecutor, handler);
    }

    public void a(com.google.firebase.a.a<?> event) {
        com.google.android.gms.common.internal.o.a(event);
        synchronized (this) {
            // Checking and enqueuing under the lock means an event either lands in the queue
            // before it is taken or sees null and is delivered directly.
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<com.google.firebase.a.b<Object>, Executor> entry : getHandlers(event)) {
            // Every handler gets its own task, built by p.a from the entry and event, on that
            // handler's executor.
            entry.getValue().execute(p.a(entry, event));
        }
    }
}
