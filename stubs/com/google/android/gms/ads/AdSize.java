package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the banner sizes the
 * screens ask for.
 */
public final class AdSize {
    public static final AdSize c = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
