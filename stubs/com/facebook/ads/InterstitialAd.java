package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial (an ad service, not rebuilt here):
 * a() loads, b() tells whether the ad was invalidated, c() whether it is loaded, d() shows it.
 * Showing tells the listener it was displayed and then dismissed, as when the user closes it.
 */
public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = d.testMode;
                if (listener == null) return;
                if (loaded) listener.a(InterstitialAd.this);
                else listener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
            }
        });
    }

    /**
     * Always false in this stub, whereas the SDK returns true once a loaded ad is invalidated.
     */
    public boolean b() {
        return false;
    }

    public boolean c() {
        return loaded;
    }

    public boolean d() {
        if (!loaded) return false;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.d(InterstitialAd.this);
                listener.e(InterstitialAd.this);
            }
        });
        return true;
    }
}
