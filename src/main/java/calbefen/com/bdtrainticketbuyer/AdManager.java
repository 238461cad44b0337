/*
 * Shows banner and interstitial ads, trying Facebook Audience Network first and falling back to
 * AdMob when a Facebook ad reports an error. showBanner places each banner into a view looked up
 * in the hosting Activity's layout, then makes visible the container of whichever network loaded
 * and hides the other. initInterstitial creates both interstitials and requests only the Facebook
 * one; the AdMob one is requested later, from the Facebook error callback or through
 * loadAdmobInterstitial. The listener setters and show methods do nothing, and
 * loadAdmobInterstitial cannot work, until initInterstitial has run.
 */
package calbefen.com.bdtrainticketbuyer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import calbefen.com.bdtrainwebsiteviewer.R;

public class AdManager {
    private AdView admobBanner;
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Must be an Activity whose layout holds banner_container_fb and banner_container_admob, since
     * showBanner casts it to look those views up.
     */
    private final Context context;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    public AdManager(Context context) {
        this.context = context;
        com.facebook.ads.d.a("YOUR_AD_SETTINGS_ID");
    }

    /**
     * Touches only banners that were created; admobBanner is assigned only after the Facebook
     * banner's onError, so it stays null when the Facebook banner loaded.
     */
    public void destroy() {
        if (facebookBanner != null) {
            facebookBanner.b();
        }
        if (admobBanner != null) admobBanner.c();
    }

    /**
     * Replaces the listener set in initInterstitial, so the showOnLoad handling and the AdMob
     * fallback installed there are lost unless the new listener repeats them; before
     * initInterstitial it does nothing.
     */
    public void setFacebookInterstitialListener(InterstitialAdListener listener) {
        if (facebookInterstitial != null) facebookInterstitial.setAdListener(listener);
    }

    public void setAdmobListener(AdListener adListener) {
        if (admobInterstitial != null) admobInterstitial.setAdListener(adListener);
    }

    /**
     * Forwards to showBanner only when both sizes are non-null; with either size null no banner is
     * created and nothing is reported.
     */
    public void loadBanner(String facebookBannerId, String admobBannerId, com.facebook.ads.AdSize facebookAdSize, AdSize admobAdSize) {
        if (facebookAdSize != null) {
            if (admobAdSize != null)
                showBanner(facebookBannerId, admobBannerId, facebookAdSize, admobAdSize);
        }
    }

    public void initInterstitial(String facebookInterstitialId, String admobInterstitialId, final boolean showOnLoad) {
        // Both ad objects are rebuilt on every call, replacing any earlier ones together with
        // their listeners.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void a() {
                // With showOnLoad the ad is shown as soon as a() runs; otherwise it waits for an
                // explicit show call.
                if (showOnLoad)
                    admobInterstitial.b();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });
        facebookInterstitial = new InterstitialAd(context, facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
                if (showOnLoad)
                    facebookInterstitial.d();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // This is the only place in this method that requests the AdMob interstitial, so
                // AdMob stays unrequested while the Facebook ad has no error.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void d(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });
        // Only the Facebook interstitial is requested up front.
        loadInterstitial();
    }

    public void loadInterstitial() {
        // Does nothing before initInterstitial and requests only the Facebook ad again, not the
        // AdMob one.
        if (facebookInterstitial != null) facebookInterstitial.a();
    }

    public void showBanner(String facebookBannerId, String admobBannerId, com.facebook.ads.AdSize facebookAdSize, AdSize admobAdSize) {
        facebookBanner = new com.facebook.ads.AdView(context, facebookBannerId, facebookAdSize);
        // The Facebook banner is added to banner_container_fb, which must be a LinearLayout,
        // before any load result; the listener below only switches which container is visible.
        LinearLayout adContainer = ((Activity) context).findViewById(R.id.banner_container_fb);
        adContainer.addView(facebookBanner);
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void a(Ad ad) {
                ((Activity) context).findViewById(R.id.banner_container_fb).setVisibility(View.VISIBLE);
                ((Activity) context).findViewById(R.id.banner_container_admob).setVisibility(View.GONE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook banner failed, fall back to the AdMob banner
                admobBanner = ((Activity) context).findViewById(R.id.banner_container_admob);
                admobBanner.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                        ((Activity) context).findViewById(R.id.banner_container_admob).setVisibility(View.VISIBLE);
                        ((Activity) context).findViewById(R.id.banner_container_fb).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                    }
                });
                admobBanner.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }
        });
        // The listener is attached before the request starts, so the callbacks above are in place
        // for its outcome.
        facebookBanner.a();
    }

    /**
     * Facebook is tried first: when its c() is true and b() is false it is shown; otherwise the
     * AdMob ad is shown if its a() is true. Returns true only when a show call was made, and false
     * before initInterstitial or when neither check passes.
     */
    public boolean showInterstitial() {
        if (facebookInterstitial != null) {
            if (facebookInterstitial.c() && !facebookInterstitial.b()) {
                facebookInterstitial.d();
                return true;
            } else if (admobInterstitial != null && admobInterstitial.a()) {
                admobInterstitial.b();
                return true;
            }
        }
        return false;
    }

    /**
     * True when either network's check passes; TrackTrainActivity uses it to choose between
     * showing an ad and opening the SMS screen at once.
     */
    public boolean isInterstitialReady() {
        return (facebookInterstitial != null && facebookInterstitial.c()) || (admobInterstitial != null && admobInterstitial.a());
    }

    /**
     * Requests the AdMob interstitial with a default request; initInterstitial must have run,
     * because admobInterstitial is used here without a null check.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the Facebook ad only when its c() is true; called from listeners that want
     * show-on-load behaviour.
     */
    public void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.c())
            facebookInterstitial.d();
    }

    public void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.a()) admobInterstitial.b();
    }
}
