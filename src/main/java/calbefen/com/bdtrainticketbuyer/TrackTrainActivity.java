/*
 * Lets the user pick a start station, destination and train from three chained spinners filled
 * from the Room train database, then opens the messaging app with a tracking text for that train.
 * Each level loads in an AsyncTask that first waits for any initial data import, and its
 * onPostExecute starts the next level: start stations, then goals for the chosen start, then train
 * names for that start and goal. Tapping the track button looks up the train id in the background
 * and either shows an interstitial, whose listener callbacks later open the SMS screen, or opens
 * that screen at once. Ads come from AdManager, created in onCreate and destroyed in onDestroy.
 */
package calbefen.com.bdtrainticketbuyer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;

import calbefen.com.bdtrainwebsiteviewer.R;

import java.util.ArrayList;
import java.util.List;

public class TrackTrainActivity extends AppCompatActivity {
    private TrainDatabase database;
    AdManager adManager;

    List<String> startStations, trainNames, goalStations;
    private Spinner startSpinner, trainNameSpinner, goalSpinner;

    /**
     * Written by the background lookup in onTrackTrainBySmsclicked and read afterwards by the ad
     * listeners and the direct SMS path to build the message body.
     */
    int trainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_train);
        database = TrainDatabase.getInstance(this);
        adManager = new AdManager(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, as Room queries require here; it does not wait for the
                // import, so on a first launch it can log a partial count.
                Log.d("_" + TrackTrainActivity.class.getSimpleName(), "all train database size(): " + database.trainDao().getAllTrains().size());
            }
        }).start();
        // Spinners are set up before the interstitial listeners; loadStartStations reads the start
        // list in the background and fills the spinners when it is done.
        initSpinners();
        adManager.loadBanner(getString(R.string.train_tracker_activity_banner_fb),
                getString(R.string.train_tracker_activity_banner_admob),
                com.facebook.ads.AdSize.d, AdSize.c);
        // With showOnLoad false, an interstitial appears only when the user taps the track button.
        adManager.initInterstitial(getString(R.string.train_tracker_activity_interstitial_fb),
                getString(R.string.train_tracker_activity_interstitial_admob), false);
        // Must follow initInterstitial, because the setters loadAds calls do nothing until the
        // interstitial objects exist; the listeners it sets replace the ones initInterstitial
        // installed.
        loadAds(false);
    }

    @Override
    protected void onDestroy() {
        adManager.destroy();
        super.onDestroy();
    }

    /**
     * Reloads the goal spinner for the given start, then chains into loadTrainNames with the first
     * goal, e.g. start A with goals [B, C] loads the trains running from A to B.
     */
    private void loadGoalStations(final String startStation) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Wait until the initial train data import has finished
                while (TrainDatabase.isPopulating()) {
                    try {
                        // Polls every 100 ms; an interrupt is only printed and the wait continues,
                        // so the query below runs once the import thread has ended.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The DAO result replaces the field's list, so the adapter below and the later
                // get(0) read the new list.
                goalStations = database.trainDao().getGoalsByStart(startStation);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ArrayAdapter<String> goalSpinnerAdapter = new ArrayAdapter<>(TrackTrainActivity.this, android.R.layout.simple_spinner_dropdown_item, goalStations);
                goalSpinner.setAdapter(goalSpinnerAdapter);
                loadTrainNames(startStation, goalStations.get(0));
            }
        }.execute();
    }

    /**
     * showOnLoad decides whether each network's ad is shown as soon as its a() callback runs;
     * onCreate passes false.
     */
    private void loadAds(final boolean showOnLoad) {
        adManager.setFacebookInterstitialListener(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
                if (showOnLoad)
                    adManager.showFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Repeats the AdMob fallback of the AdManager listener that this one replaces.
                adManager.loadAdmobInterstitial();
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
                // After the Facebook ad's e callback the SMS screen opens with the current train
                // id, e.g. trainId 712 gives the body "TR 712".
                prePopulateSms("16318", "TR " + trainId);
            }
        });

        adManager.setAdmobListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                if (showOnLoad)
                    adManager.showAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void c() {
                super.c();
                // The AdMob counterpart: its c() callback opens the same SMS screen, so either
                // network leads on to the message after its ad.
                prePopulateSms("16318", "TR " + trainId);
            }
        });
    }

    /**
     * Fills the train name spinner for one start and goal pair; it is the last step of the spinner
     * chain and starts no further load.
     */
    private void loadTrainNames(final String startStation, final String goalStation) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Same 100 ms wait as in loadGoalStations; when the database file already existed
                // there is no import thread and the loop ends at once.
                while (TrainDatabase.isPopulating()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                trainNames = database.trainDao().getNamesByStartAndGoal(startStation, goalStation);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ArrayAdapter<String> trainNameSpinnerAdapter = new ArrayAdapter<>(TrackTrainActivity.this, android.R.layout.simple_spinner_dropdown_item, trainNames);
                trainNameSpinner.setAdapter(trainNameSpinnerAdapter);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void initSpinners() {
        startSpinner = findViewById(R.id.start_station_spinner);
        trainNameSpinner = findViewById(R.id.train_name_spinner);
        goalSpinner = findViewById(R.id.train_goal_spinner);
        startStations = new ArrayList<String>();
        trainNames = new ArrayList<>();
        goalStations = new ArrayList<>();
        loadStartStations();
        startSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new start reloads the goals, which in turn reload the train names, so both
                // lower spinners follow the start choice.
                loadGoalStations(startStations.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        goalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the start list by position, so startStations must still match the start
                // spinner's adapter; the goal comes from the adapter the user picked from.
                loadTrainNames(startStations.get(startSpinner.getSelectedItemPosition()), (String) adapterView.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void loadStartStations() {
        // onCreate does not wait for the background read; onPostExecute runs later on the main
        // thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                while (TrainDatabase.isPopulating()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This list backs both the start spinner's adapter and the position lookup in the
                // goal spinner's listener.
                startStations = database.trainDao().getStarts();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ArrayAdapter<String> startSpinnerAdapter = new ArrayAdapter<>(TrackTrainActivity.this, android.R.layout.simple_spinner_dropdown_item, startStations);
                startSpinner.setAdapter(startSpinnerAdapter);
                // Seeds the chain with the first start station before the user has picked one.
                loadGoalStations(startStations.get(0));
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void onTrackTrainBySmsclicked(View view) {
        Log.d("_" + TrackTrainActivity.class.getSimpleName(), "onTrackTrainBySmsclicked called");
        // getSelectedItem() is null before the adapters are set, so a click before loading
        // finishes does nothing.
        if (startSpinner.getSelectedItem() == null || trainNameSpinner.getSelectedItem() == null) return;
        // Station and train are read on the main thread before the task starts, because the
        // background code must not touch the views.
        final String start = startSpinner.getSelectedItem().toString();
        final String trainName = trainNameSpinner.getSelectedItem().toString();
        Log.d("_" + TrackTrainActivity.class.getSimpleName(), "start: " + start + " trainName: " + trainName);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The id is looked up by start and train name only; the chosen goal takes no part
                // in the query.
                trainId = database.trainDao().getTrainIdByStartName(start, trainName);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // When an ad is shown, the SMS screen opens later from the listener callbacks set
                // in loadAds; otherwise it opens right away.
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitial();
                } else {
                    prePopulateSms("16318", "TR " + trainId);
                }

            }
        }.execute();
    }

    /**
     * Opens a messaging app through ACTION_VIEW with the mms-sms type, with the number in the
     * address extra and the text in sms_body; nothing is sent from here, the user still sends it.
     */
    void prePopulateSms(String toNo, String smsBody) {
        Log.d("_" + TrackTrainActivity.class.getSimpleName(), "prePopulateSMS called. smsBody: " + smsBody);
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", toNo);
        smsIntent.putExtra("sms_body", smsBody);
        startActivity(smsIntent);
    }
}
