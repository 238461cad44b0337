/*
 * Hosts the ticket website in a WebView with JavaScript, DOM storage, popups and zoom enabled, or
 * shows a local HTML notice when NetworkUtils reports no connection. Cookies go through
 * CookieSyncManager: the instance is created in onCreate, synced after each finished page, started
 * in onResume and stopped in onPause. A WebChromeClient mirrors load progress into a progress bar
 * and a percentage label. An interstitial and a banner are requested through AdManager at creation
 * and released in onDestroy, and back needs two presses within two seconds to leave.
 */
package calbefen.com.bdtrainticketbuyer;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;

import calbefen.com.bdtrainwebsiteviewer.R;

public class TicketBuyActivity extends AppCompatActivity {


    /**
     * True only during the two seconds after a first back press.
     */
    boolean exitPending = false;
    private AdManager adHelper;


    /**
     * Initialises and shows the interstitial in one step; called once from onCreate, before the
     * banner is requested.
     */
    private void loadInterstitial() {

            adHelper.initInterstitial(getString(R.string.ticket_buy_activity_interstitial_fb), getString(R.string.ticket_buy_activity_interstitial_admob),
                   true);
             adHelper.showInterstitial();
    }


    @Override
    public void onBackPressed() {
        // Same two-press pattern as the main menu: a press more than two seconds after the first
        // only warns again.
        if (!exitPending) {
            Toast.makeText(this, "Press Back Again To Goto MainMenu", Toast.LENGTH_SHORT).show();
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            //user is pressing the back button a second time
            super.onBackPressed();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_buy);
        //for cookie managing
        CookieSyncManager.createInstance(this);

        //initialize the ad helper and load interstitial ads at the very beginning of
        //the activity lifecycle
        adHelper = new AdManager(this);
        // Interstitial is requested before the banner and before the WebView starts loading.
        loadInterstitial();
        adHelper.loadBanner(getString(R.string.ticket_buy_activity_banner_fb),
                getString(R.string.ticket_buy_activity_banner_admob), com.facebook.ads.AdSize.c, AdSize.g);


        // Final because the anonymous WebViewClient below captures it.
        final WebView webview = findViewById(R.id.web_view_main_activity);
        webview.getSettings().setJavaScriptEnabled(true); //allow java script
        webview.getSettings().setDomStorageEnabled(true); //for localstorage
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //for Javascript opening popup window

        // Together with wide viewport support, the page is laid out at its own viewport width and
        // then zoomed out to fit the screen.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);




        webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {
                // Any SSL error cancels that load; there is no path that proceeds.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
                }
                // Pushes the cookies gathered so far to storage after each finished page.
                CookieSyncManager.getInstance().sync();


            }



        });

        // Both views are final so the WebChromeClient can capture them.
        final TextView tv_progress = findViewById(R.id.tV1);
        final ProgressBar pb_progress = findViewById(R.id.pB1);


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.d("_TicketBuyActivity", "onProgressChanged called. progress: " + progress);
                        //CASE1: Progress Started
                        //means if progress < 100 just display progress circle
                        if (progress < 100 && pb_progress.getVisibility() == View.GONE) {
                            //change view to display when loading
                            pb_progress.setVisibility(View.VISIBLE);
                            tv_progress.setVisibility(View.VISIBLE);

                        }
                        // Set on every callback, including 100. Trace: progress 10 shows both
                        // views with the bar at 10 and "10%"; progress 100 sets 100 and "100%",
                        // then hides both; the next load's first value below 100 shows them again.
                        pb_progress.setProgress(progress);
                        tv_progress.setText(progress + "%");

                        // Only an exact 100 hides the views.
                        if (progress == 100) {
                            //progress finished so hide all views
                            pb_progress.setVisibility(View.GONE);
                            tv_progress.setVisibility(View.GONE);
                        }

            }
        });

        //check if user is online
        String network_unavailable = "<html><body><h1 align=\"center\">Please Turn On Internet To Use To Buy Ticket!</h1> </body></html>";

        // getBytes uses the platform default charset, which on Android is UTF-8.
        byte[] error_data = network_unavailable.getBytes();

        // loadData below is given "base64" as its encoding, so the HTML goes in encoded rather
        // than as raw markup.
        String base64_error_data = Base64.encodeToString(error_data, Base64.NO_PADDING);

        // Decided once in onCreate; the WebView keeps whichever content it loaded here.
        if (!NetworkUtils.isOnline(this)) {
                webview.loadData(base64_error_data, "text/html", "base64");

        } else {
                webview.loadUrl("https://www.esheba.cnsbd.com");

        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Sync runs only while the activity is in the foreground.
        CookieSyncManager.getInstance().stopSync();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the sync that onPause stopped; on first launch it follows onCreate's
        // createInstance.
        CookieSyncManager.getInstance().startSync();

    }

    @Override
    protected void onDestroy() {
        // Releases the ads requested in onCreate.
        adHelper.destroy();
        super.onDestroy();
    }



}
