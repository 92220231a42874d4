/*
 * Implements the Room database for a single ChatData table at schema version 1. createOpenHelper
 * hands Room a delegate that creates, drops and checks the schema and forwards open, create and
 * destructive-migration events to registered callbacks, while the invalidation tracker watches
 * ChatData so observers learn of changes. clearAllTables empties the table, and chatDao lazily
 * builds one shared ChatDao behind double-checked locking on the volatile chatDaoInstance.
 */
package com.lorvotix.seltarix.datastore.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.ui.ids.ChatDao;
import app.ui.ids.ChatDataDao;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile ChatDataDao chatDaoInstance;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only ChatData is tracked; the empty maps mean there are no shadow tables or views to map
        // to it.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ChatData");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns here must match onValidateSchema, including NOT NULL on uid, isSystem
                // and hidden; changing one without the other makes validation fail on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT, `label` TEXT, `author` TEXT, `userDetails` TEXT, `text` TEXT, `chatType` TEXT, `isSystem` INTEGER NOT NULL, `userRole` TEXT, `sessionId` TEXT, `room` TEXT, `id` TEXT, `hidden` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same literal passed to RoomOpenHelper as the
                // identity hash, so the two must change together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a537c04114951332a5bf11982e09ab5c')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migrations: the table is dropped and then each callback's
                // onDestructiveMigration runs, in registration order.
                _db.execSQL("DROP TABLE IF EXISTS `ChatData`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialized and before the
                // callbacks' onOpen runs, so both see the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected ChatData table: for each column its name, type affinity, not-null
                // flag and primary key position, which is 1 for uid and 0 for every other column.
                HashMap<String, TableInfo.Column> _columnsChatData = new HashMap<>(13);
                _columnsChatData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsChatData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                _columnsChatData.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                _columnsChatData.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsChatData.put("userDetails", new TableInfo.Column("userDetails", "TEXT", false, 0, null, 1));
                _columnsChatData.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                _columnsChatData.put("chatType", new TableInfo.Column("chatType", "TEXT", false, 0, null, 1));
                _columnsChatData.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0, null, 1));
                _columnsChatData.put("userRole", new TableInfo.Column("userRole", "TEXT", false, 0, null, 1));
                _columnsChatData.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
                _columnsChatData.put("room", new TableInfo.Column("room", "TEXT", false, 0, null, 1));
                _columnsChatData.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                _columnsChatData.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChatData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChatData = new HashSet<>(0);
                TableInfo _infoChatData = new TableInfo("ChatData", _columnsChatData, _foreignKeysChatData, _indicesChatData);
                // A mismatch in any column, foreign key or index fails validation with a message
                // showing the expected and the found table.
                TableInfo _existingChatData = TableInfo.read(_db, "ChatData");
                if (!_infoChatData.equals(_existingChatData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatData(com.lorvotix.seltarix.datastore.database.entities.ChatData).\n Expected:\n" + _infoChatData + "\n Found:\n" + _existingChatData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a537c04114951332a5bf11982e09ab5c", "028ee17f74e5319c76e750085ea0f1a1");
        // The configured factory builds the SQLite helper with the database name and this delegate
        // as its callback.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Refuses the main thread unless the builder allowed main-thread queries, which
        // AppDatabase's builder does not.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted inside a transaction so the change is all or nothing.
            _db.execSQL("DELETE FROM `ChatData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL checkpoint writes logged pages into the main
            // file, and VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        // Room uses this map to verify that converters needed by each DAO were supplied; only
        // ChatDataDao is listed.
        _typeConvertersMap.put(ChatDataDao.class, ChatDao.emptyClassList());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so this and getAutoMigrations return empty collections.
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public ChatDataDao chatDao() {
        // Fast path without locking; the volatile field makes a DAO built by another thread
        // visible here.
        if (this.chatDaoInstance != null) {
            return this.chatDaoInstance;
        }
        synchronized (this) {
            // Checked again under the lock so concurrent first calls create only one ChatDao.
            if (this.chatDaoInstance == null) {
                this.chatDaoInstance = new ChatDao(this);
            }
            return this.chatDaoInstance;
        }
    }
}
