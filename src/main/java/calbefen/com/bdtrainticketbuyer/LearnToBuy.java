/*
 * Shows the learn-to-buy layout with a banner ad whose lifetime follows the activity: an AdManager
 * is created and asked for a banner in onCreate, and destroyed in onDestroy.
 */
package calbefen.com.bdtrainticketbuyer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

import calbefen.com.bdtrainwebsiteviewer.R;

public class LearnToBuy extends AppCompatActivity {

    AdManager adHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_to_buy);

        //initialize the ad helper and display banner
        adHelper = new AdManager(this);
        // Two unit ids come from string resources, paired with a size constant from each ad
        // library's own AdSize class.
        adHelper.loadBanner(getString(R.string.learn_activity_banner_fb), getString(R.string.learn_activity_banner_admob),
                com.facebook.ads.AdSize.c, AdSize.g);

    }

    @Override
    protected void onDestroy() {
        adHelper.destroy();
        super.onDestroy();
    }
}
