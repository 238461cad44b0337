package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): any ad the
 * listeners are told about.
 */
public interface Ad {
}
