/*
 * Holds one process-wide Room database of trains and, when its file does not exist yet, imports
 * the bundled train list on a background thread; readers call isPopulating to wait for that
 * import.
 */
package calbefen.com.bdtrainticketbuyer;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.util.Log;

import calbefen.com.bdtrainwebsiteviewer.R;

import java.io.File;
import java.util.List;

public abstract class TrainDatabase extends RoomDatabase {
    private static TrainDatabase instance;

    public abstract TrainDao trainDao();

    public static TrainDatabase getInstance(Context context) {
        if (instance == null) {
            // A missing database file means the bundled train data has to be imported
            boolean initDb = !databaseExists(context, context.getString(R.string.db_name_train_database));
            // The file check above has to come before the database is first used, since opening it
            // creates the file.
            instance = Room.databaseBuilder(context, TrainDatabase.class, context.getString(R.string.db_name_train_database)).build();
            Log.d("_" + TrainDatabase.class.getSimpleName(), "initDB: " + initDb);
            if(initDb) populateDatabase(TrainData.getTrains());
        }
        return instance;
    }



    /**
     * Needs instance to be set already, because the thread inserts through it; the thread is kept
     * in populateThread so isPopulating can report whether it is still running.
     */
    public static void populateDatabase(final List<Train> trains) {
        populateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                instance.trainDao().insertAll(trains);
            }
        });
        populateThread.start();
    }

    private static boolean databaseExists(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    public static Thread populateThread;
    public static boolean isPopulating(){
        // False when no import was started, as on a launch where the file already existed.
        return populateThread != null && populateThread.isAlive();
    }
}
