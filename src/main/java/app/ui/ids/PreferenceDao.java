/*
 * Room DAO for the Preference table, which pairs a text key with a long_value. addListener inserts
 * or replaces one entry inside a transaction. getIdForKey reads the long_value for a key and
 * returns null when no row matches or the column is null. Both methods first assert that no
 * suspending transaction is active.
 */
package app.ui.ids;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class PreferenceDao implements IdCache {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Preference> insertionAdapter;

    public PreferenceDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds key to parameter 1 and value to parameter 2, using bindNull for null fields
        // because the bind calls take non-null values.
        this.insertionAdapter = new EntityInsertionAdapter<Preference>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Preference entry) {
                if (entry.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entry.getKey());
                }
                if (entry.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entry.getValue());
                }
            }

            @Override
            public String createQuery() {
                // A row that conflicts on a unique key is replaced instead of raising an error.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }
        };
    }

    /**
     * No type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void addListener(Preference entry) {
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Long getIdForKey(String key) {
        // The query has one argument slot, filled with the key or with SQL NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        Long result = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Only the first row is read; a missing row or a null column leaves result null.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = Long.valueOf(cursor.getLong(0));
                }
            }
            return result;
        } finally {
            // Runs even when reading fails, closing the cursor and returning the query to its
            // pool.
            cursor.close();
            query.release();
        }
    }
}
