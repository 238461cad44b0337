/*
 * Checks TrainDatabase, its DAO and TrackTrainActivity against the bundled train data. Before each
 * test the database singleton is closed and cleared, and the static populateThread is set to null.
 * Room queries go through one background executor, because the test thread is Robolectric's main
 * thread. waitFor polls while idling the main looper, so results posted from background work reach
 * the spinners. Spinners are chosen by item value, and the SMS intent is checked field by field.
 */
package calbefen.com.bdtrainticketbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.facebook.ads.d;
import com.google.android.gms.ads.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import calbefen.com.bdtrainwebsiteviewer.R;

/**
 * The train database and the tracking screen, each test on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTrackingTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own executor, which noFill
     * shuts down.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void freshInstall() throws Exception {
        forgetDatabaseInstance();
        // Clearing populateThread keeps a thread left from an earlier test from being joined or
        // reported as the current import.
        TrainDatabase.populateThread = null;
    }

    @After
    public void noFill() {
        d.setTestMode(false);
        h.setTestMode(false);
        background.shutdownNow();
    }

    private static void forgetDatabaseInstance() throws Exception {
        Field instance = TrainDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The open database is closed before the field is cleared, so the next getInstance builds
        // a new instance on a released connection.
        if (instance.get(null) != null) ((TrainDatabase) instance.get(null)).close();
        instance.set(null, null);
    }

    /** Room refuses queries on the main thread, which is the test's own thread here. */
    private <T> T offMain(Callable<T> query) throws Exception {
        return background.submit(query).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s. If the condition is
        // still false after that, the assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private TrackTrainActivity openTrackingScreen() throws InterruptedException {
        final TrackTrainActivity activity = Robolectric.buildActivity(TrackTrainActivity.class).setup().get();
        // The names spinner fills only after the start, goal and name lists have all loaded, so a
        // non-empty list means the screen is ready.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.train_name_spinner)).getCount() > 0);
        return activity;
    }

    private static void select(TrackTrainActivity activity, int spinnerId, String item) throws InterruptedException {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                // Selection is by equal value, so trailing spaces matter, as in "Padma ". The idle
                // delivers the selection callback before the method returns.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(item + " is not offered");
    }

    private static Button smsButton(TrackTrainActivity activity) {
        // Only direct children of the layout root are searched, and the first Button found is
        // returned.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof Button) return (Button) screen.getChildAt(i);
        }
        throw new AssertionError("no SMS button");
    }

    private static void assertSmsDraft(Intent sms, String body) {
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("16318", sms.getStringExtra("address"));
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsButtonOpensDraftForChosenStartAndTrain() throws Exception {
        // The database file does not exist yet, so opening the screen starts the import.
        assertFalse(context.getDatabasePath(context.getString(R.string.db_name_train_database)).exists());
        TrackTrainActivity activity = openTrackingScreen();

        Spinner starts = activity.findViewById(R.id.start_station_spinner);
        assertEquals(23, starts.getCount());
        assertEquals("Burimari", starts.getItemAtPosition(0));
        // The default goal and train follow from the first start in sorted order, Burimari.
        assertEquals("Santahar", ((Spinner) activity.findViewById(R.id.train_goal_spinner)).getSelectedItem());
        assertEquals("Karotoa Dn", ((Spinner) activity.findViewById(R.id.train_name_spinner)).getSelectedItem());

        select(activity, R.id.start_station_spinner, "Dhaka");
        // Goals reload after the start changes, so the test waits for Rajshahi to appear before
        // selecting it.
        waitFor(() -> "Rajshahi".equals(((Spinner) activity.findViewById(R.id.train_goal_spinner)).getSelectedItem()));
        select(activity, R.id.train_goal_spinner, "Rajshahi");
        Spinner names = activity.findViewById(R.id.train_name_spinner);
        // The three names come in DAO order, not alphabetical order, and may keep trailing spaces.
        waitFor(() -> names.getCount() == 3 && "Dhumketu".equals(names.getItemAtPosition(0)));
        assertEquals("Padma ", names.getItemAtPosition(1));
        select(activity, R.id.train_name_spinner, "Padma ");

        smsButton(activity).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertSmsDraft(shadowOf(activity).getNextStartedActivity(), "TR 759");
    }

    /** Opened while the import runs, the screen does not wait for it, and the SMS button waits for a train. */
    @Test
    public void screenOpensDuringImportAndIgnoresSmsButtonUntilTrainsLoad() throws Exception {
        TrainDatabase.getInstance(context);
        // Joining the real import leaves the data in place before populateThread is replaced.
        TrainDatabase.populateThread.join();
        final CountDownLatch importDone = new CountDownLatch(1);
        // The new thread blocks on the latch, so isPopulating stays true until countDown. The
        // 30-second bound ends it if the test fails before then.
        TrainDatabase.populateThread = new Thread(() -> {
            try {
                importDone.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        TrainDatabase.populateThread.start();

        TrackTrainActivity activity = Robolectric.buildActivity(TrackTrainActivity.class).setup().get();
        assertTrue(TrainDatabase.isPopulating());
        smsButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click made while the import runs starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        importDone.countDown();
        // Once the latch-held thread ends, the screen loads the trains it skipped.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.train_name_spinner)).getCount() > 0);
    }

    /** With an interstitial ready, the SMS button shows it and the draft opens once it closes. */
    private void assertSmsAfterInterstitial() throws Exception {
        TrackTrainActivity activity = openTrackingScreen();
        assertTrue(activity.adManager.isInterstitialReady());
        assertNull(shadowOf(activity).getNextStartedActivity());

        smsButton(activity).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // With the default selection, Burimari to Santahar on Karotoa Dn, the body is "TR 714".
        assertSmsDraft(shadowOf(activity).getNextStartedActivity(), "TR 714");
        assertFalse(activity.adManager.isInterstitialReady());
    }

    @Test
    public void smsWaitsForFacebookInterstitialToBeDismissed() throws Exception {
        d.setTestMode(true);
        assertSmsAfterInterstitial();
    }

    @Test
    public void smsWaitsForAdmobInterstitialToClose() throws Exception {
        h.setTestMode(true);
        assertSmsAfterInterstitial();
    }

    @Test
    public void daoAnswersQueriesOnImportedTrains() throws Exception {
        final TrainDao dao = TrainDatabase.getInstance(context).trainDao();
        Thread firstImport = TrainDatabase.populateThread;
        firstImport.join();

        List<Train> all = offMain(dao::getAllTrains);
        // The import yields 88 rows, kept in insertion order, with 746 "Jamuna" first.
        assertEquals(88, all.size());
        assertEquals(746, all.get(0).getTrainId());
        assertEquals("Jamuna", all.get(0).getName());
        List<String> starts = offMain(dao::getStarts);
        assertEquals(23, starts.size());
        List<String> sorted = new ArrayList<>(starts);
        Collections.sort(sorted);
        // The starts come back distinct and already sorted, so sorting a copy changes nothing.
        assertEquals(sorted, starts);
        // Goals keep DAO order, not alphabetical order.
        assertEquals(Arrays.asList("Rajshahi", "Khulna", "Dhaka"), offMain(() -> dao.getGoalsByStart("Chilahati")));
        assertEquals(Arrays.asList("Dhumketu", "Padma ", "Silk city "), offMain(() -> dao.getNamesByStartAndGoal("Dhaka", "Rajshahi")));
        assertEquals(760, (int) offMain(() -> dao.getTrainIdByStartName("Rajshahi", "Padma ")));
        // A start and name pair with no row returns 0 rather than null.
        assertEquals(0, (int) offMain(() -> dao.getTrainIdByStartName("Rajshahi", "Karotoa Dn")));

        // The file now exists, so a new instance imports nothing again.
        forgetDatabaseInstance();
        assertEquals(88, (int) offMain(() -> TrainDatabase.getInstance(context).trainDao().getAllTrains().size()));
        // The database file already exists, so the new instance starts no thread: populateThread
        // is unchanged and the count stays 88, with no duplicates.
        assertSame(firstImport, TrainDatabase.populateThread);
    }

    @Test
    public void insertAllRollsBackWhenARowFails() throws Exception {
        final TrainDao dao = TrainDatabase.getInstance(context).trainDao();
        TrainDatabase.populateThread.join();
        Train fresh = new Train(999, "New Ex", "Nowhere", "Dhaka");
        Train duplicate = new Train(998, "Copy Ex", "Nowhere", "Dhaka");
        // Setting id to 1 collides with the first imported row's key, because SQLite numbers the
        // first row of an empty table 1.
        duplicate.id = 1;
        try {
            offMain(() -> {
                dao.insertAll(Arrays.asList(fresh, duplicate));
                return null;
            });
            fail("a duplicate id must abort the insert");
        } catch (ExecutionException expected) {
            // The executor wraps the DAO's exception in an ExecutionException, so the constraint
            // error is found as its cause.
            assertTrue(expected.getCause() instanceof android.database.sqlite.SQLiteConstraintException);
        }
        assertEquals(88, (int) offMain(() -> dao.getAllTrains().size()));
        // The valid row listed before the duplicate was not kept either, so the whole list is
        // inserted or none of it is.
        assertEquals(0, (int) offMain(() -> dao.getTrainIdByStartName("Nowhere", "New Ex")));
    }
}
