package com.lorvotix.seltarix.datastore.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.ui.ids.ChatDao;
import app.ui.ids.ChatDataDao;
import app.ui.ids.DbUtils;
import app.ui.ids.MigrationSpec;
import app.ui.ids.SchemaMigration;
import app.ui.ids.SqlDatabase;
import app.ui.ids.SqlOpenHelper;
import app.ui.ids.TableSchema;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase. The SQL, the validation map and the identity hash must all
 * describe the same ChatData schema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile backs the double-checked creation in chatDao.
     */
    public volatile ChatDataDao chatDaoInstance;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only ChatData is tracked for change notifications; there are no shadow or view tables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ChatData");
    }

    @Override // androidx.room.RoomDatabase
    public SqlOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SqlDatabase _db) {
                // Columns here must match the map in onValidateSchema. uid, isSystem and hidden
                // are the only NOT NULL columns.
                _db.execSql("CREATE TABLE IF NOT EXISTS `ChatData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT, `label` TEXT, `author` TEXT, `userDetails` TEXT, `text` TEXT, `chatType` TEXT, `isSystem` INTEGER NOT NULL, `userRole` TEXT, `sessionId` TEXT, `room` TEXT, `id` TEXT, `hidden` INTEGER NOT NULL)");
                _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 stores the schema identity hash. It must equal the first hash
                // passed to RoomOpenHelper below, or opening an existing file fails.
                _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a537c04114951332a5bf11982e09ab5c')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SqlDatabase _db) {
                // A destructive migration drops ChatData first, then lets each callback react.
                _db.execSql("DROP TABLE IF EXISTS `ChatData`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SqlDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SqlDatabase _db) {
                // mDatabase is set before internalInitRoom and the callbacks run, so they see the
                // opened database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitRoom(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SqlDatabase _db) {
                // FTS sync triggers are dropped before any migration runs.
                DbUtils.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SqlDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SqlDatabase _db) {
                // Capacity 13 is the column count. The third argument is true for NOT NULL
                // columns, and the fourth is the primary key position (1 only for uid).
                HashMap<String, TableSchema.Column> _columnsChatData = new HashMap<>(13);
                _columnsChatData.put("uid", new TableSchema.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsChatData.put("time", new TableSchema.Column("time", "TEXT", false, 0, null, 1));
                _columnsChatData.put("label", new TableSchema.Column("label", "TEXT", false, 0, null, 1));
                _columnsChatData.put("author", new TableSchema.Column("author", "TEXT", false, 0, null, 1));
                _columnsChatData.put("userDetails", new TableSchema.Column("userDetails", "TEXT", false, 0, null, 1));
                _columnsChatData.put("text", new TableSchema.Column("text", "TEXT", false, 0, null, 1));
                _columnsChatData.put("chatType", new TableSchema.Column("chatType", "TEXT", false, 0, null, 1));
                _columnsChatData.put("isSystem", new TableSchema.Column("isSystem", "INTEGER", true, 0, null, 1));
                _columnsChatData.put("userRole", new TableSchema.Column("userRole", "TEXT", false, 0, null, 1));
                _columnsChatData.put("sessionId", new TableSchema.Column("sessionId", "TEXT", false, 0, null, 1));
                _columnsChatData.put("room", new TableSchema.Column("room", "TEXT", false, 0, null, 1));
                _columnsChatData.put("id", new TableSchema.Column("id", "TEXT", false, 0, null, 1));
                _columnsChatData.put("hidden", new TableSchema.Column("hidden", "INTEGER", true, 0, null, 1));
                HashSet<TableSchema.ForeignKey> _foreignKeysChatData = new HashSet<>(0);
                HashSet<TableSchema.Index> _indicesChatData = new HashSet<>(0);
                TableSchema _infoChatData = new TableSchema("ChatData", _columnsChatData, _foreignKeysChatData, _indicesChatData);
                TableSchema _existingChatData = TableSchema.read(_db, "ChatData");
                // On a mismatch, the message carries both the expected and the found schema, and
                // RoomOpenHelper rejects the open.
                if (!_infoChatData.equals(_existingChatData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatData(com.lorvotix.seltarix.datastore.database.entities.ChatData).\n Expected:\n" + _infoChatData + "\n Found:\n" + _existingChatData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a537c04114951332a5bf11982e09ab5c", "028ee17f74e5319c76e750085ea0f1a1");
        // The helper takes the configured file name and uses the RoomOpenHelper as its callback.
        return config.sqliteOpenHelperFactory.create(SqlOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build());
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        // The DAO requires no type converters.
        _typeConvertersMap.put(ChatDataDao.class, ChatDao.emptyClassList());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public List<SchemaMigration> getAutoMigrations(Map<Class<? extends MigrationSpec>, MigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are defined.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public ChatDataDao chatDao() {
        // Lock-free fast path; the field is checked again under the lock so only one DAO is
        // created.
        if (this.chatDaoInstance != null) {
            return this.chatDaoInstance;
        }
        synchronized (this) {
            if (this.chatDaoInstance == null) {
                this.chatDaoInstance = new ChatDao(this);
            }
            return this.chatDaoInstance;
        }
    }
}
