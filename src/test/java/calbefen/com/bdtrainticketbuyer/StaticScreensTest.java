/*
 * Opens the learn-to-buy and other-apps screens fully under Robolectric and reads their views by
 * position, not by id. Each test expects the inflated layout root as the content view's first
 * child, and the title text as that root's first child.
 */
package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calbefen.com.bdtrainwebsiteviewer.R;

/**
 * The learn-to-buy screen with its banner and the other-apps screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    @Test
    public void learnToBuyShowsItsLayoutWithBanner() {
        LearnToBuy activity = Robolectric.buildActivity(LearnToBuy.class).setup().get();
        // The content view's first child is the root of the inflated layout. Its first child must
        // be the title TextView, or the cast fails.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Learn To Buy", ((TextView) screen.getChildAt(0)).getText().toString());
        ViewGroup facebook = activity.findViewById(R.id.banner_container_fb);
        // Only the type of the banner view is checked here, not whether it loaded.
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void otherAppsIsDeclaredAndShowsItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the activity is not declared in the
        // manifest, so the test fails before the screen is built.
        context.getPackageManager().getActivityInfo(new ComponentName(context, OtherAppsActivity.class), 0);
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Other Apps", ((TextView) screen.getChildAt(0)).getText().toString());
    }
}
