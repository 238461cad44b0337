/*
 * Main menu of four animated buttons. The containers drop in with a two-second Landing animation
 * on create and again on each resume. Each click handler plays a 1.5-second Bounce on its own
 * container and posts, through the shared handler, a task that opens its destination after the
 * same 1.5 seconds, so the screen changes when the bounce ends. Back needs a second press within
 * two seconds to leave, and a banner ad is loaded through AdManager in onCreate and released in
 * onDestroy.
 */
package calbefen.com.bdtrainticketbuyer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.h;

import calbefen.com.bdtrainwebsiteviewer.R;

public class MainActivity extends AppCompatActivity {

    AdManager adHelper;

    /**
     * Created in onCreate and shared by all four click handlers for their delayed navigation.
     */
    Handler handler;

    /**
     * True only during the two-second window after a first back press; a delayed Runnable clears
     * it.
     */
    private boolean exitPending = false;


    /**
     * Runs from onCreate and again from onResume, so the entrance replays whenever the menu comes
     * back to the foreground.
     */
    private void animateButtons() {

        YoYo.with(Techniques.Landing)
                .duration(2000)
                .playOn(findViewById(R.id.ticket_buy_button_container));
        YoYo.with(Techniques.Landing)
                .duration(2000)
                .playOn(findViewById(R.id.ticket_tracker_button_container));

        YoYo.with(Techniques.Landing)
                .duration(2000)
                .playOn(findViewById(R.id.learn_to_buy_button_container));

        YoYo.with(Techniques.Landing)
                .duration(2000)
                .playOn(findViewById(R.id.other_apps_button_container));


    }

    @Override
    public void onBackPressed() {
        // First press warns and arms the flag. For example, presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s only warn twice, because the Runnable reset the flag at 2 s.
        if(!exitPending){
            Toast.makeText(this, "Press Back Again To Exit", Toast.LENGTH_SHORT).show();
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }else{
            // Second press inside the window gets default back handling, which finishes the
            // activity.
            super.onBackPressed();
        }
    }

    public void onBuyTicketClicked(View v) {
        YoYo.with(Techniques.Bounce)
                .duration(1500)
                .playOn(findViewById(R.id.ticket_buy_button_container));

        // The 1500 ms delay equals the bounce duration, so the ticket screen opens once the
        // animation has played.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i_ticketbuy = new Intent(MainActivity.this, TicketBuyActivity.class);
                startActivity(i_ticketbuy);
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Must exist before any click arrives, since every click handler posts through it.
        handler = new Handler();


        // initialize the ads framework
        h.a(this, "ca-app-pub-0000000000000000~0000000000");

        //initialize the ad helper and display banner
        adHelper = new AdManager(this);
        adHelper.loadBanner(getString(R.string.main_activity_banner_fb), getString(R.string.main_activity_banner_admob),
                            com.facebook.ads.AdSize.d, AdSize.g);


        // Plays the first entrance; onResume, which follows onCreate, starts it again.
        animateButtons();
    }

    @Override
    protected void onDestroy() {
        // Releases the AdManager created in onCreate.
        adHelper.destroy();
        super.onDestroy();
    }

    public void onLearnToBuyClicked(View v){
        YoYo.with(Techniques.Bounce)
                .duration(1500)
                .playOn(findViewById(R.id.learn_to_buy_button_container));

        // Same timing as the ticket button: navigation waits out the 1.5-second bounce.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i_learntobuy = new Intent(MainActivity.this, LearnToBuy.class);
                startActivity(i_learntobuy);
            }
        }, 1500);
    }

    public void onOtherAppsBtnClick(View v) {

        YoYo.with(Techniques.Bounce)
                .duration(1500)
                .playOn(findViewById(R.id.other_apps_button_container));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The intent is restricted to the Play Store package; when that app is absent, the
                // page opens in a browser instead.
                Intent i_otherapps = new Intent(Intent.ACTION_VIEW);
                i_otherapps.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                i_otherapps.setPackage("com.android.vending");
                try {
                    startActivity(i_otherapps);
                } catch (ActivityNotFoundException e) {
                    // setPackage returns the same Intent, so clearing the package lets any app
                    // that handles the https link receive it.
                    startActivity(i_otherapps.setPackage(null));
                }
            }
        }, 1500);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also covers coming back from the screens opened by the click handlers.
        animateButtons();
    }

    public void onTrackTrainClicked(View v){

        YoYo.with(Techniques.Bounce)
                .duration(1500)
                .playOn(findViewById(R.id.ticket_tracker_button_container));

        // Starts the tracking screen after the 1.5-second bounce.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i_tracktrain = new Intent(MainActivity.this, TrackTrainActivity.class);
                startActivity(i_tracktrain);
            }
        }, 1500);
    }
}
