/*
 * Exercises the web screen of TicketBuyActivity under Robolectric: the online and offline page
 * loads, the WebView settings, the ads, progress updates, TLS errors and the double-back exit.
 * WebView callbacks are driven by taking the WebViewClient and WebChromeClient from the shadow and
 * calling them directly. The activity's AdManager is read by reflection, and d's static test mode
 * is reset after each test.
 */
package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import calbefen.com.bdtrainwebsiteviewer.R;

@RunWith(RobolectricTestRunner.class)
public class TicketBuyActivityTest {

    @After
    public void noFill() {
        d.setTestMode(false);
    }

    @Test
    public void onlineLoadsTicketSiteShowsAdsAndReturnsHomeOnDoubleBack() {
        d.setTestMode(true);
        ActivityController<TicketBuyActivity> controller = Robolectric.buildActivity(TicketBuyActivity.class).setup();
        TicketBuyActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web_view_main_activity);
        // The URL must match exactly, with no trailing slash and no path.
        assertEquals("https://www.esheba.cnsbd.com", shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getBuiltInZoomControls());

        // The interstitial is shown as soon as it loads, and the Facebook banner shows alone.
        shadowOf(Looper.getMainLooper()).idle();
        // adHelper is read by its field name, so renaming that field breaks this test at run time,
        // not at compile time.
        AdManager ads = ReflectionHelpers.getField(activity, "adHelper");
        // After the idle the interstitial has already been shown, so it is no longer ready.
        assertFalse(ads.isInterstitialReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container_fb).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container_admob).getVisibility());

        // Cookie syncing on page finish, pause and resume runs without the host recording it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.esheba.cnsbd.com");
        controller.pause().resume();

        activity.onBackPressed();
        // The first press only shows this toast and keeps the screen open. The second press
        // finishes it.
        assertEquals("Press Back Again To Goto MainMenu", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Running the screen through to destroy also exercises its teardown after the back
        // presses.
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineShowsLocalPage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity take its offline branch at setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TicketBuyActivity activity = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
        // The offline page is sent through loadData as base64, so the text check decodes it first.
        ShadowWebView.LoadData page = shadowOf((WebView) activity.findViewById(R.id.web_view_main_activity)).getLastLoadData();
        assertEquals("text/html", page.mimeType);
        assertEquals("base64", page.encoding);
        assertTrue(new String(Base64.decode(page.data, Base64.DEFAULT)).contains("Please Turn On Internet To Use To Buy Ticket!"));
    }

    @Test
    public void progressShowsUnderHundredAndHidesAtHundred() {
        TicketBuyActivity activity = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view_main_activity);
        ProgressBar bar = activity.findViewById(R.id.pB1);
        TextView percent = activity.findViewById(R.id.tV1);

        // Reporting 100 first shows that the bar and the label are hidden. Reporting 40 afterwards
        // shows they come back, with the bar at 40 and the label reading "40%".
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, percent.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, percent.getVisibility());
        assertEquals(40, bar.getProgress());
        assertEquals("40%", percent.getText().toString());
    }

    @Test
    public void tlsErrorCancelsTheLoad() {
        TicketBuyActivity activity = Robolectric.buildActivity(TicketBuyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view_main_activity);
        // A one-element array lets the anonymous handler record the call.
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // The error is passed as null, so the activity's handler must cancel without reading it.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        assertTrue(cancelled[0]);
    }
}
