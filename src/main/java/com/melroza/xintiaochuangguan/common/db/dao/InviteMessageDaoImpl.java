/*
 * Reads and writes invite messages in the em_invite_message table through Room's SQLite layer,
 * with each InviteMessage field mapped to one column. The constructor builds an insertion adapter,
 * delete and update adapters that match rows by the time column, and shared parameterized
 * statements. The public methods use these or build one-off queries. Both writing methods run
 * inside a transaction begun and ended on the shared RoomDatabase, and both reading methods close
 * their cursor and release their statement in finally. The unread flag is stored as 1 or 0 and
 * read back as true when non-zero.
 */
package com.melroza.xintiaochuangguan.common.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melroza.xintiaochuangguan.common.db.entity.InviteMessage;

import java.util.List;

public final class InviteMessageDaoImpl implements InviteMessageDao {
    /**
     * Shared by every adapter and statement built in the constructor, so all their work runs on
     * the same database and its transactions.
     */
    private final RoomDatabase database;

    private final androidx.room.EntityInsertionAdapter<InviteMessage> insertionAdapterOfInviteMessage;

    private final EntityDeletionOrUpdateAdapter<InviteMessage> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<InviteMessage> updateAdapter;

    /**
     * Holds a parameterless UPDATE that clears the unread flag on every row at once.
     */
    private final SharedSQLiteStatement markAllReadQuery;

    /**
     * Holds a DELETE that takes a group id at position 1.
     */
    private final SharedSQLiteStatement deleteByGroupIdQuery;

    /**
     * Holds a DELETE that takes the group id at position 1 and the sender at position 2, so only
     * rows matching both are removed.
     */
    private final SharedSQLiteStatement deleteByGroupIdAndFromQuery;

    private final SharedSQLiteStatement deleteByFromQuery;

    private final SharedSQLiteStatement deleteWhereQuery;

    /**
     * Each adapter and statement gets its SQL from createQuery(), and its bind() fills the ?
     * placeholders from left to right, starting at 1.
     */
    public InviteMessageDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR REPLACE means a row that conflicts on a key or unique column is replaced instead of
        // making the insert fail.
        this.insertionAdapterOfInviteMessage = new androidx.room.EntityInsertionAdapter<InviteMessage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `em_invite_message` (`id`,`from`,`time`,`reason`,`type`,`status`,`groupId`,`groupName`,`groupInviter`,`isUnread`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, InviteMessage value) {
                // Position 1 is the id column; positions 2 to 10 follow the column list in the SQL
                // above.
                stmt.bindLong(1, value.getId());
                // A null string is bound as SQL NULL rather than text, and each nullable column
                // from 4 to 9 follows the same pattern.
                if (value.getFrom() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFrom());
                }
                stmt.bindLong(3, value.getTime());
                if (value.getReason() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getReason());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatus());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroupId());
                }
                if (value.getGroupName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGroupName());
                }
                if (value.getGroupInviter() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGroupInviter());
                }
                // The boolean is stored as 1 for true and 0 for false, which lastInviteMessage
                // turns back into a boolean.
                stmt.bindLong(10, value.isUnread() ? 1 : 0);
            }
        };
        // Rows are matched by time alone, so deleting one message removes every row that holds the
        // same time value.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<InviteMessage>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `em_invite_message` WHERE `time` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, InviteMessage value) {
                stmt.bindLong(1, value.getTime());
            }
        };
        // Time is bound at both position 3 and position 11, so the SET always writes back the same
        // time that the WHERE matched, and the row keeps its time.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<InviteMessage>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `em_invite_message` SET `id` = ?,`from` = ?,`time` = ?,`reason` = ?,`type` = ?,`status` = ?,`groupId` = ?,`groupName` = ?,`groupInviter` = ?,`isUnread` = ? WHERE `time` = ?";
            }

            // Positions 1 to 10 are the columns in the SET order, 11 is the time of the WHERE.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, InviteMessage value) {
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, value.getFrom());
                stmt.bindLong(3, value.getTime());
                bindText(stmt, 4, value.getReason());
                bindText(stmt, 5, value.getType());
                bindText(stmt, 6, value.getStatus());
                bindText(stmt, 7, value.getGroupId());
                bindText(stmt, 8, value.getGroupName());
                bindText(stmt, 9, value.getGroupInviter());
                stmt.bindLong(10, value.isUnread() ? 1 : 0);
                stmt.bindLong(11, value.getTime());
            }
        };
        this.markAllReadQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update em_invite_message set isUnread = 0";
            }
        };
        this.deleteByGroupIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from em_invite_message where groupId = ?";
            }
        };
        this.deleteByGroupIdAndFromQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from em_invite_message where groupId=? and `from`= ?";
            }
        };
        this.deleteByFromQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from em_invite_message where `from`=?";
            }
        };
        this.deleteWhereQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from em_invite_message where ? =?";
            }
        };
    }

    /**
     * All messages go through a single try block. endTransaction() in finally runs whether or not the batch
     * throws, and setTransactionSuccessful() is reached only after every row was written.
     */
    @Override
    public List<Long> insert(InviteMessage... messages) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned list holds one row id for each message, in argument order.
            List<Long> _result = this.insertionAdapterOfInviteMessage.insertAndReturnIdsList(messages);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByFrom(String from) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the pooled statement. It must be released in finally so it can be handed out
        // again.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteByFromQuery.acquire();
        // SQL compares NULL as unknown, so `from` = NULL matches no row, and a null sender deletes
        // nothing.
        if (from == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, from);
        }
        // The transaction is begun after binding, so a failure while binding never leaves a
        // transaction open.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after endTransaction, so the statement is not returned to the pool
            // while it is still in use.
            this.deleteByFromQuery.release(_stmt);
        }
    }

    @Override
    public InviteMessage lastInviteMessage() {
        // Every column is aliased to its plain name so the name lookups below find it; ordering by
        // time descending with limit 1 picks the row with the largest time.
        final String _sql = "select `em_invite_message`.`id` AS `id`, `em_invite_message`.`from` AS `from`, `em_invite_message`.`time` AS `time`, `em_invite_message`.`reason` AS `reason`, `em_invite_message`.`type` AS `type`, `em_invite_message`.`status` AS `status`, `em_invite_message`.`groupId` AS `groupId`, `em_invite_message`.`groupName` AS `groupName`, `em_invite_message`.`groupInviter` AS `groupInviter`, `em_invite_message`.`isUnread` AS `isUnread` from em_invite_message order by time desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false argument keeps the cursor as returned instead of copying it into memory, and
        // null means no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Throws if a column is missing, so the result set must keep all ten aliases.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFrom = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfGroupInviter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupInviter");
            final int _cursorIndexOfIsUnread = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
            final InviteMessage _result;
            // An empty table makes moveToFirst() return false, and the method then returns null
            // rather than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new InviteMessage();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setFrom(_cursor.getString(_cursorIndexOfFrom));
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                _result.setReason(_cursor.getString(_cursorIndexOfReason));
                _result.setType(_cursor.getString(_cursorIndexOfType));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                _result.setGroupInviter(_cursor.getString(_cursorIndexOfGroupInviter));
                // Any non-zero stored value reads as unread, not only 1.
                _result.setUnread(_cursor.getInt(_cursorIndexOfIsUnread) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success and on exception, closing the cursor and returning the query object
            // to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int queryUnreadCount() {
        // Counts only rows whose flag is exactly 1; with flags 1, 0 and 1 the result is 2.
        final String _sql = "select count(isUnread) from em_invite_message where isUnread = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT with no GROUP BY always yields one row, so the 0 branch only covers a cursor
            // with no rows.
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
     * Binds SQL NULL for a null string and text otherwise; the update adapter uses it for each
     * nullable column.
     */
    private static void bindText(androidx.sqlite.db.SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
