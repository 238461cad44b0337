package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook Audience Network SDK's banner (an ad service, not rebuilt here): a()
 * loads and reports to the listener on the main thread, b() destroys. It draws no ad.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (d.testMode) listener.a(AdView.this);
                else listener.onError(AdView.this, AdError.NETWORK_ERROR);
            }
        });
    }

    public void b() {
        listener = null;
    }
}
