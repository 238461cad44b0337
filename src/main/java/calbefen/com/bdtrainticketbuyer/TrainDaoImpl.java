/*
 * Implements the train queries on top of a Room database. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments by 1-based position in the order the ? marks appear, runs
 * it, and copies the cursor into a list or an int. A finally block then closes the cursor and
 * releases the statement back to the pool. Writes bind each Train's fields into a prepared INSERT
 * and run the whole list inside one transaction. Lookups compare text with LIKE without an ESCAPE
 * clause, so arguments act as patterns: they match ASCII letters regardless of case, and % or _ in
 * an argument matches more than itself.
 */
package calbefen.com.bdtrainticketbuyer;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TrainDaoImpl implements TrainDao {
    /**
     * Runs every query and owns the transaction that insertAll opens and closes.
     */
    private final RoomDatabase __db;
    /**
     * Statement used by insertAll; with OR ABORT, a row that breaks a table constraint aborts the
     * statement instead of overwriting the existing row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTrain;
    private final EntityInsertionAdapter __insertionAdapterOfTrain_1;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrain;

    public TrainDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTrain = new EntityInsertionAdapter<Train>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an id of 0, while any other id is written
                // as given.
                return "INSERT OR ABORT INTO `Train`(`id`,`trainId`,`name`,`start`,`goal`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Train value) {
                // Parameter indices follow the column list of the query: 1 id, 2 trainId, 3 name,
                // 4 start, 5 goal.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getTrainId());
                // Each null text field is bound explicitly as SQL NULL, since bindString does not
                // accept null.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getStart() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStart());
                }
                if (value.getGoal() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGoal());
                }
            }
        };
        this.__insertionAdapterOfTrain_1 = new EntityInsertionAdapter<Train>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Train`(`id`,`trainId`,`name`,`start`,`goal`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Train value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getTrainId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getStart() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStart());
                }
                if (value.getGoal() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGoal());
                }
            }
        };
        this.__deletionAdapterOfTrain = new EntityDeletionOrUpdateAdapter<Train>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Train` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Train value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    /**
     * Column indices are looked up by name once before the loop, so the mapping does not depend on
     * the table's column order; a missing column throws IllegalArgumentException.
     */
    @Override
    public List<Train> getAllTrains() {
        final String _sql = "SELECT * FROM train";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTrainid = _cursor.getColumnIndexOrThrow("trainId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
            final int _cursorIndexOfGoal = _cursor.getColumnIndexOrThrow("goal");
            // The list is sized from the row count, so an empty table yields an empty list rather
            // than null.
            final List<Train> _result = new ArrayList<Train>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpTrainid;
                _tmpTrainid = _cursor.getInt(_cursorIndexOfTrainid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpStart;
                _tmpStart = _cursor.getString(_cursorIndexOfStart);
                final String _tmpGoal;
                _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
                // The constructor takes the four data columns, so the stored key is copied onto
                // the public id field afterwards.
                final Train _item = new Train(_tmpTrainid, _tmpName, _tmpStart, _tmpGoal);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All rows go in under one transaction. If any row aborts, the exception skips
     * setTransactionSuccessful and endTransaction rolls back the entire batch. An empty list
     * commits nothing.
     */
    @Override
    public void insertAll(List<Train> trains) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTrain.insert(trains);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns each goal once for trains whose start matches the pattern; with no ORDER BY, the
     * order is whatever SQLite produces.
     */
    @Override
    public List<String> getGoalsByStart(String start) {
        final String _sql = "SELECT DISTINCT goal FROM train WHERE start LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null start binds NULL, and LIKE NULL is never true, so the result is then empty.
        if (start == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, start);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Index 0 is the only selected column, goal.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Names come back distinct and sorted, so several trains sharing a name on the same route
     * yield one entry.
     */
    @Override
    public List<String> getNamesByStartAndGoal(String start, String goal) {
        final String _sql = "SELECT DISTINCT name FROM train WHERE start LIKE ? AND goal LIKE ? ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (start == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, start);
        }
        // The second placeholder is goal; the index must track the position of the ? marks in the
        // SQL.
        _argIndex = 2;
        if (goal == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, goal);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the trainId of one row matching both patterns, or 0 when none match. Without ORDER
     * BY, LIMIT 1 does not fix which row wins among several matches. For example, given a row with
     * trainId 746, name "Jamuna" and start "Tarakandi", the call ("tarakandi", "Jamuna") returns
     * 746, because LIKE ignores ASCII case.
     */
    @Override
    public int getTrainIdByStartName(String start, String name) {
        final String _sql = "SELECT trainId FROM train WHERE start LIKE ? AND name LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (start == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, start);
        }
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _result;
            // moveToFirst is false on an empty result, which leads to the 0 fallback; a stored
            // trainId of 0 would return the same value.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists each start station once. ORDER BY uses the default BINARY collation, so uppercase
     * letters sort before lowercase ones.
     */
    @Override
    public List<String> getStarts() {
        final String _sql = "SELECT DISTINCT start FROM train ORDER BY start";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
