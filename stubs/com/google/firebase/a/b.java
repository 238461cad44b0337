package com.google.firebase.a;

/**
 * Small replacement for the Firebase event handler under its minified name: a() handles one event.
 */
public interface b<T> {
    void a(com.google.firebase.a.a<T> event);
}
