/*
 * Supplies the concrete Room database for TrainDatabase: an open helper that creates, opens and
 * checks the single Train table at schema version 1, an invalidation tracker for that table, a
 * method that empties it, and a lazily created TrainDao. createOpenHelper and
 * createInvalidationTracker serve the database build, while trainDao hands every caller the same
 * shared TrainDaoImpl.
 */
package calbefen.com.bdtrainticketbuyer;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class TrainDatabase_Impl extends TrainDatabase {
  /**
   * volatile so that a DAO published by one thread is fully visible to another thread reading it
   * in the unlocked check of trainDao.
   */
  private volatile TrainDao _trainDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the two hash strings passed below identify the schema, and the first is
    // also written into room_master_table by createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Train`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match the TableInfo built in validateMigration,
        // or that check throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Train` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainId` INTEGER NOT NULL, `name` TEXT, `start` TEXT, `goal` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a47391cc13dfbe8c875a5232859461d\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts change tracking before any registered callbacks
        // run, so those callbacks see a ready database.
        TrainDatabase_Impl.this.mDatabase = _db;
        TrainDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TrainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrainDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TrainDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (TrainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrainDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TrainDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of Train (five columns, only id in the primary key, no foreign
        // keys or indices) and compares it with the table read from the file; any difference
        // throws IllegalStateException showing both.
        final HashMap<String, TableInfo.Column> _columnsTrain = new HashMap<String, TableInfo.Column>(5);
        _columnsTrain.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrain.put("trainId", new TableInfo.Column("trainId", "INTEGER", true, 0));
        _columnsTrain.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTrain.put("start", new TableInfo.Column("start", "TEXT", false, 0));
        _columnsTrain.put("goal", new TableInfo.Column("goal", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrain = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrain = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrain = new TableInfo("Train", _columnsTrain, _foreignKeysTrain, _indicesTrain);
        final TableInfo _existingTrain = TableInfo.read(_db, "Train");
        if (! _infoTrain.equals(_existingTrain)) {
          throw new IllegalStateException("Migration didn't properly handle Train(calbefen.com.bdtrainticketbuyer.Train).\n"
                  + " Expected:\n" + _infoTrain + "\n"
                  + " Found:\n" + _existingTrain);
        }
      }
    }, "5a47391cc13dfbe8c875a5232859461d", "b85e7ca5c8cf6383de8521a41ac8fe6a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The SQLite helper itself comes from the factory in the configuration, with RoomOpenHelper as
    // its callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Empties the Train table in one transaction, then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Train`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends whether or not the delete succeeded; VACUUM is skipped
      // while a transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Train is the only table, so it is the only one tracked.
    return new InvalidationTracker(this, "Train");
  }

  @Override
  public TrainDao trainDao() {
    // Fast path without a lock; the second check inside synchronized stops two threads from each
    // creating a TrainDaoImpl.
    if (_trainDao != null) {
      return _trainDao;
    } else {
      synchronized(this) {
        if(_trainDao == null) {
          _trainDao = new TrainDaoImpl(this);
        }
        return _trainDao;
      }
    }
  }
}
