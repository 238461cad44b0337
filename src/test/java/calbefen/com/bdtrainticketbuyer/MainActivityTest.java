/*
 * Drives MainActivity under Robolectric and advances time by idling the main looper, using idleFor
 * where the screen waits on a delay. It checks that the launcher entry resolves to MainActivity,
 * that the four button containers start scaled up and transparent, and that they settle once the
 * screen is visible. It also follows each button through its bounce to the intent it starts, and
 * checks the two-press back exit.
 */
package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.h;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import calbefen.com.bdtrainwebsiteviewer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The four button containers in screen order. The labels array in the launcher test is indexed
     * in this same order, so both must change together.
     */
    private static final int[] CONTAINERS = {R.id.ticket_buy_button_container, R.id.ticket_tracker_button_container,
            R.id.learn_to_buy_button_container, R.id.other_apps_button_container};

    @After
    public void noFill() {
        h.setTestMode(false);
    }

    /**
     * The state before the entry animation runs: scale 1.5 and alpha 0, each within 0.01.
     */
    private static void assertLanding(Activity home) {
        for (int id : CONTAINERS) {
            View container = home.findViewById(id);
            assertEquals(1.5f, container.getScaleX(), 0.01f);
            assertEquals(0f, container.getAlpha(), 0.01f);
        }
    }

    @Test
    public void launcherOpensHomeWithFourLandingButtonsAndBanner() throws Exception {
        h.setTestMode(true); // only AdMob fills, so the banner falls back from Facebook
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Only create runs here, so the landing state can be checked before start and resume begin
        // the animation.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        Activity home = controller.get();
        assertEquals(MainActivity.class, launcher);
        assertLanding(home);

        // After the screen becomes visible and the looper idles, the entry animation has finished,
        // so each container is back at scale 1.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        String[] labels = {"Buy Ticket", "Track Train", "Learn To Buy", "Other Apps"};
        for (int i = 0; i < CONTAINERS.length; i++) {
            ViewGroup container = home.findViewById(CONTAINERS[i]);
            assertEquals(1f, container.getScaleX(), 0.01f);
            assertEquals(labels[i], ((Button) container.getChildAt(0)).getText().toString());
        }
        ViewGroup facebook = home.findViewById(R.id.banner_container_fb);
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        // The Facebook AdView is added to its container even while that container is GONE. With
        // only h's test mode on, the AdMob container is the visible one.
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container_admob).getVisibility());

        // After a pause and resume the containers are expected back at the landing state, ready
        // for the animation to play again.
        controller.pause().resume();
        assertLanding(home);
    }

    /** Clicks the container's button; its container must bounce before the next screen opens. */
    private static Intent clickAndWait(MainActivity home, int containerId) {
        final View container = home.findViewById(containerId);
        final float[] highest = {0};
        container.getViewTreeObserver().addOnPreDrawListener(() -> {
            // A negative translationY means the view moved up, so the minimum seen across pre-draw
            // passes is the top of the bounce.
            highest[0] = Math.min(highest[0], container.getTranslationY());
            return true;
        });
        ((ViewGroup) container).getChildAt(0).performClick();
        // Nothing is started right after the click, because the next screen has to wait for the
        // bounce.
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(highest[0] < -10);
        // getNextStartedActivity consumes the intent, unlike the peek used above.
        return shadowOf(home).getNextStartedActivity();
    }

    private static MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buyTicketButtonOpensTicketBuying() {
        MainActivity home = openHome();
        assertEquals(TicketBuyActivity.class.getName(), clickAndWait(home, R.id.ticket_buy_button_container).getComponent().getClassName());
    }

    @Test
    public void trackTrainButtonOpensTracking() {
        MainActivity home = openHome();
        assertEquals(TrackTrainActivity.class.getName(), clickAndWait(home, R.id.ticket_tracker_button_container).getComponent().getClassName());
    }

    @Test
    public void learnToBuyButtonOpensLearnToBuy() {
        MainActivity home = openHome();
        assertEquals(LearnToBuy.class.getName(), clickAndWait(home, R.id.learn_to_buy_button_container).getComponent().getClassName());
    }

    @Test
    public void otherAppsButtonOpensTheStoresDeveloperPage() {
        MainActivity home = openHome();
        Intent store = clickAndWait(home, R.id.other_apps_button_container);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package pins the intent to the Play Store app. Only the host and path are checked,
        // not which developer page is opened.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("play.google.com", store.getData().getHost());
        assertEquals("/store/apps/dev", store.getData().getPath());
    }

    @Test
    public void backWarnsFirstAndExitsOnSecondPressWithinTwoSeconds() {
        MainActivity home = openHome();
        home.onBackPressed();
        assertEquals("Press Back Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // After a full 2000 ms the earlier press no longer counts, so this press only toasts
        // again, as the count of 2 toasts shows. The press right after it then finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
