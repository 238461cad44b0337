package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point (an ad service, not rebuilt here). No ad
 * network answers here, so every load fails as it would offline, unless a test's own call to
 * setTestMode(true) makes loads succeed.
 */
public final class h {
    static boolean testMode;

    private h() {
    }

    /**
     * Initialises the SDK with the app id; the stand-in has no server to tell.
     */
    public static void a(Context context, String applicationId) {
    }

    public static void setTestMode(boolean fill) {
        testMode = fill;
    }
}
