/*
 * Room-style data access for the chatdata table. Writes go through a prepared insert adapter or
 * one of three shared statements, and each runs inside its own transaction after a check that no
 * suspending transaction is open. Reads go through a Flow that re-runs a full select ordered by
 * uid whenever Room reports a change to chatdata. The bind positions in the insert and the column
 * lookups in the read must stay in the same column order as the ChatData constructor.
 */
package app.ui.ids;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import com.lorvotix.seltarix.datastore.database.entities.ChatData;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatDao implements ChatDataDao {
    /**
     * Single database handle used by every write and by the Flow's query callable.
     */
    public final RoomDatabase db;

    /**
     * Prepared once and reused for every insertAll call; its createQuery and bind must agree on
     * the 13 column positions.
     */
    public final EntityInsertionAdapter<ChatData> chatDataInserter;

    /**
     * Shared statements are compiled once and handed out by acquire; each caller must release them
     * in a finally block so later calls can reuse them.
     */
    public final SharedSQLiteStatement clearStatement;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement updateHiddenStatement;

    public ChatDao(RoomDatabase database) {
        this.db = database;
        this.chatDataInserter = new EntityInsertionAdapter<ChatData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatData entity) {
                // Positions 1 to 13 follow the column list in createQuery: uid first, hidden last.
                statement.bindLong(1, entity.getUid());
                // Android's bindString does not accept null, so each nullable string field is
                // bound explicitly as SQL NULL.
                if (entity.getTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTime());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLabel());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAuthor());
                }
                if (entity.getUserDetails() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUserDetails());
                }
                if (entity.getText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getText());
                }
                if (entity.getChatType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getChatType());
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0 and read back in
                // observeAll as "not zero".
                statement.bindLong(8, (long) (entity.isSystem() ? 1 : 0));
                if (entity.getUserRole() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUserRole());
                }
                if (entity.getSessionId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSessionId());
                }
                if (entity.getRoom() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getRoom());
                }
                if (entity.getId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getId());
                }
                statement.bindLong(13, (long) (entity.getHidden() ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL, so a row with uid 0 is inserted with a NULL
                // uid, while uid 7 is inserted as 7. OR ABORT makes a constraint conflict throw
                // instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `ChatData` (`uid`,`time`,`label`,`author`,`userDetails`,`text`,`chatType`,`isSystem`,`userRole`,`sessionId`,`room`,`id`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed.
                return "DELETE FROM chatdata";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatdata WHERE id = ?";
            }
        };
        this.updateHiddenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The first placeholder is the 1/0 flag and the second is the id, which is the
                // order setHidden binds them.
                return "UPDATE chatdata SET hidden=? WHERE id = ?";
            }
        };
    }

    // Accessor used by the query callable to reach the database.
    public static RoomDatabase getDatabase(ChatDao dao) {
        return dao.db;
    }

    /**
     * Returns the shared immutable empty list, so callers must not add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(ChatData... data) {
        // Room's guard that throws if this blocking call is made while a coroutine-based
        // transaction is open.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // All rows go in one transaction. If any insert aborts, the exception skips
            // setTransactionSuccessful, and endTransaction then rolls back the whole batch.
            this.chatDataInserter.insert(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public void deleteById(String id) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // A null id binds SQL NULL, and "id = NULL" is never true, so deleteById(null) deletes
        // nothing.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void setHidden(String id, boolean hidden) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateHiddenStatement.acquire();
        // Position 1 is the hidden flag: true becomes 1 and false becomes 0.
        _stmt.bindLong(1, (long) (hidden ? 1 : 0));
        if (id == null) {
            // As with deleteById, a null id matches no row, so nothing is updated.
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateHiddenStatement.release(_stmt);
        }
    }

    @Override
    public Flow<List<ChatData>> observeAll() {
        // The query has no arguments and is acquired once for the Flow's whole life, because every
        // re-emission reuses it; it is released in the callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from chatdata ORDER BY uid ASC", 0);
        // false means the query is not wrapped in a transaction. Listing "chatdata" makes Room
        // re-run the callable after any write to that table, including the writes in this class.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"chatdata"}, new Callable<List<ChatData>>() {

            @Override
            public List<ChatData> call() {
                // The cursor is used directly rather than copied, and no cancellation signal is
                // passed.
                final Cursor _cursor = DBUtil.query(ChatDao.getDatabase(ChatDao.this), _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run and throw if a column is
                    // missing, so a schema rename fails loudly here.
                    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfUserDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "userDetails");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
                    int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
                    int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
                    int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    // Sized to the row count so the list does not grow while rows are added in uid
                    // order.
                    final List<ChatData> _result = new ArrayList<ChatData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatData _item;
                        final int _tmpUid;
                        // uid is read as an int to match the ChatData constructor, even though the
                        // insert binds it as a long.
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpTime;
                        // Each nullable text column maps SQL NULL to a Java null rather than an
                        // empty string.
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        final String _tmpUserDetails;
                        if (_cursor.isNull(_cursorIndexOfUserDetails)) {
                            _tmpUserDetails = null;
                        } else {
                            _tmpUserDetails = _cursor.getString(_cursorIndexOfUserDetails);
                        }
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final String _tmpChatType;
                        if (_cursor.isNull(_cursorIndexOfChatType)) {
                            _tmpChatType = null;
                        } else {
                            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
                        }
                        final boolean _tmpIsSystem;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
                        // Any nonzero value counts as true: 1 gives true and 0 gives false.
                        _tmpIsSystem = _tmp != 0;
                        final String _tmpUserRole;
                        if (_cursor.isNull(_cursorIndexOfUserRole)) {
                            _tmpUserRole = null;
                        } else {
                            _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
                        }
                        final String _tmpSessionId;
                        if (_cursor.isNull(_cursorIndexOfSessionId)) {
                            _tmpSessionId = null;
                        } else {
                            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                        }
                        final String _tmpRoom;
                        if (_cursor.isNull(_cursorIndexOfRoom)) {
                            _tmpRoom = null;
                        } else {
                            _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
                        }
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final boolean _tmpHidden;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
                        // The hidden flag is decoded the same way as isSystem.
                        _tmpHidden = _tmp_1 != 0;
                        // The argument order must match the insert column order: uid, time, label,
                        // author, userDetails, text, chatType, isSystem, userRole, sessionId,
                        // room, id, hidden.
                        _item = new ChatData(_tmpUid, _tmpTime, _tmpLabel, _tmpAuthor, _tmpUserDetails, _tmpText, _tmpChatType, _tmpIsSystem, _tmpUserRole, _tmpSessionId, _tmpRoom, _tmpId, _tmpHidden);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query when the callable is garbage-collected, which happens
                // after the Flow is no longer referenced.
                _statement.release();
            }
        });
    }
}
