package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's settings (an ad service, not rebuilt here). No
 * ad network answers here, so every load fails as it would offline, unless a test's own call to
 * setTestMode(true) makes loads succeed.
 */
public final class d {
    static boolean testMode;

    private d() {
    }

    /**
     * Registers a test device; the stand-in has no server to tell.
     */
    public static void a(String deviceId) {
    }

    public static void setTestMode(boolean fill) {
        testMode = fill;
    }
}
