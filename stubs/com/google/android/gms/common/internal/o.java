package com.google.android.gms.common.internal;

/**
 * Small replacement for the Play services null check that the event bus calls under its minified
 * name.
 */
public final class o {
    private o() {
    }

    /**
     * Returns the reference, or throws NullPointerException when it is null.
     */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
