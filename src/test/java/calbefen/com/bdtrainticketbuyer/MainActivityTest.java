package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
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

import calbefen.com.bdtrainwebsiteviewer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] CONTAINERS = {R.id.ticket_buy_button_container, R.id.ticket_tracker_button_container,
            R.id.learn_to_buy_button_container, R.id.other_apps_button_container};

    @After
    public void noFill() {
        h.setTestMode(false);
    }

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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        Activity home = controller.get();
        assertEquals(MainActivity.class, launcher);
        assertLanding(home);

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
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container_admob).getVisibility());

        controller.pause().resume();
        assertLanding(home);
    }
}
