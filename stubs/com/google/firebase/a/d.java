package com.google.firebase.a;

import java.util.concurrent.Executor;

/**
 * Small replacement for the Firebase event subscriber under its minified name: a handler subscribes
 * to an event type on a given executor, or on the subscriber's default one.
 */
public interface d {
    <T> void a(Class<T> type, Executor executor, b<? super T> handler);

    <T> void a(Class<T> type, b<? super T> handler);
}
