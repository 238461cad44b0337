package com.facebook.ads.internal.view.f;

/**
 * Stand-in for an internal view of the Facebook Audience Network SDK (an ad service, not rebuilt
 * here): only the private step that b$4 runs through its accessor, which does nothing here.
 */
public class b {
    private void a() {
    }

    static void access$1800(b view) {
        view.a();
    }
}
