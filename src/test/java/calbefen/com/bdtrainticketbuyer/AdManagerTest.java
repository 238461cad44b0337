/*
 * Builds an AdManager or a LearnToBuy screen under Robolectric and switches the static test modes
 * of d and h on to choose which ad source can load. It then idles the main looper so the work
 * queued while loading runs, and checks readiness, the result of showInterstitial, or which banner
 * container is visible.
 */
package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.d;
import com.google.android.gms.ads.h;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calbefen.com.bdtrainwebsiteviewer.R;

/**
 * Facebook is tried first and AdMob only when it fails, for banners and interstitials.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Turns both test modes off after each test, because they are set through static calls and a
     * test that switched one on must not leave it on for the next test.
     */
    @After
    public void noFill() {
        d.setTestMode(false);
        h.setTestMode(false);
    }

    private static AdManager interstitial(Activity activity) {
        AdManager ads = new AdManager(activity);
        ads.initInterstitial("fb", "admob", false);
        // Without this idle the queued load work has not run yet, so every readiness check would
        // see false.
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void interstitialTriesFacebookFirstAndAdmobOnlyAfterItFails() {
        d.setTestMode(true);
        h.setTestMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager facebookFirst = interstitial(activity);
        assertTrue(facebookFirst.isInterstitialReady());
        assertTrue(facebookFirst.showInterstitial());
        // Facebook was shown, and AdMob was never loaded since Facebook did not fail.
        assertFalse(facebookFirst.isInterstitialReady());
        // A second show also returns false, so one load gives at most one showing.
        assertFalse(facebookFirst.showInterstitial());

        // Only h's test mode stays on here. A fresh manager still becomes ready and shows once,
        // which is the fallback path.
        d.setTestMode(false);
        AdManager fallback = interstitial(activity);
        assertTrue(fallback.isInterstitialReady());
        assertTrue(fallback.showInterstitial());
        assertFalse(fallback.isInterstitialReady());
    }

    @Test
    public void nothingShowsWhenNoNetworkFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = interstitial(activity);
        // No test mode is on, so nothing loads. showInterstitial then returns false instead of
        // failing.
        assertFalse(ads.isInterstitialReady());
        assertFalse(ads.showInterstitial());
    }

    @Test
    public void loadedFacebookBannerShowsAlone() {
        d.setTestMode(true);
        LearnToBuy activity = Robolectric.buildActivity(LearnToBuy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container_fb).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container_admob).getVisibility());
    }
}
