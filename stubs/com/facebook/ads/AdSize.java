package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the banner
 * sizes the screens ask for.
 */
public final class AdSize {
    public static final AdSize c = new AdSize();
    public static final AdSize d = new AdSize();

    private AdSize() {
    }
}
