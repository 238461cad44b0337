package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): why a load
 * failed. No ad network answers here, so every failure is a network error.
 */
public class AdError {
    static final AdError NETWORK_ERROR = new AdError();

    private AdError() {
    }
}
