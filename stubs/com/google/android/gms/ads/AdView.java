package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner (an ad service, not rebuilt here), inflated from
 * a layout: loadAd reports to the listener on the main thread, c() destroys. It draws no ad.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    /**
     * Unlike the SDK, this stub ignores layout attributes such as ad size and unit id.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (h.testMode) listener.a();
                else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void c() {
        listener = null;
    }
}
