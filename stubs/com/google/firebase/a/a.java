package com.google.firebase.a;

/**
 * Small replacement for the Firebase event under its minified name: a() is the type that picks its
 * handlers, b() the payload.
 */
public class a<T> {
    private final Class<T> type;
    private final T payload;

    public a(Class<T> type, T payload) {
        this.type = com.google.android.gms.common.internal.o.a(type);
        this.payload = com.google.android.gms.common.internal.o.a(payload);
    }

    public Class<T> a() {
        return type;
    }

    public T b() {
        return payload;
    }
}
