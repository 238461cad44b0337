package com.google.firebase.a;

/**
 * Small replacement for the Firebase event publisher under its minified name.
 */
public interface c {
    void a(com.google.firebase.a.a<?> event);
}
