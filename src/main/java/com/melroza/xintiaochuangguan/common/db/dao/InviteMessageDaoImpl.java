package com.melroza.xintiaochuangguan.common.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.b_2;
import androidx.room.j;
import androidx.room.n;

import com.melroza.xintiaochuangguan.common.db.entity.InviteMessage;

import java.util.List;

/**
 * Runs the em_invite_message statements. Each SQL string's column list must match the placeholder
 * order used by the code that binds it.
 */
public final class InviteMessageDaoImpl implements InviteMessageDao {
    private final RoomDatabase database;

    private final androidx.room.c<InviteMessage> insertionAdapterOfInviteMessage;

    private final b_2<InviteMessage> deleteAdapter;

    private final b_2<InviteMessage> updateAdapter;

    private final n markAllReadQuery;

    private final n deleteByGroupIdQuery;

    private final n deleteByGroupIdAndFromQuery;

    private final n deleteByFromQuery;

    private final n deleteWhereQuery;

    public InviteMessageDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a row that conflicts on a unique key get deleted and rewritten,
        // so the insert does not fail.
        this.insertionAdapterOfInviteMessage = new androidx.room.c<InviteMessage>(database) {
            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `em_invite_message` (`id`,`from`,`time`,`reason`,`type`,`status`,`groupId`,`groupName`,`groupInviter`,`isUnread`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are positional, from 1 for id to 10 for isUnread, in the column order
            // of the SQL above. Reordering either side shifts every value into the wrong column.
            @Override
            public void a(androidx.i.a.f stmt, InviteMessage value) {
                stmt.a(1, value.getId());
                // Each nullable field branches so a null never reaches the value overload; the
                // one-argument call is used for it instead.
                if (value.getFrom() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getFrom());
                }
                stmt.a(3, value.getTime());
                if (value.getReason() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getReason());
                }
                if (value.getType() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getType());
                }
                if (value.getStatus() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getStatus());
                }
                if (value.getGroupId() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getGroupId());
                }
                if (value.getGroupName() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getGroupName());
                }
                if (value.getGroupInviter() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getGroupInviter());
                }
                // isUnread is written only as 1 or 0. The readers below treat any nonzero value as
                // unread.
                stmt.a(10, value.isUnread() ? 1 : 0);
            }
        };
        this.deleteAdapter = new b_2<InviteMessage>(database) {
            @Override
            public String a() {
                return "DELETE FROM `em_invite_message` WHERE `time` = ?";
            }
        };
        this.updateAdapter = new b_2<InviteMessage>(database) {
            @Override
            public String a() {
                return "UPDATE OR REPLACE `em_invite_message` SET `id` = ?,`from` = ?,`time` = ?,`reason` = ?,`type` = ?,`status` = ?,`groupId` = ?,`groupName` = ?,`groupInviter` = ?,`isUnread` = ? WHERE `time` = ?";
            }
        };
        // There is no WHERE clause, so this clears the unread flag on every row in the table.
        this.markAllReadQuery = new n(database) {
            @Override
            public String a() {
                return "update em_invite_message set isUnread = 0";
            }
        };
        this.deleteByGroupIdQuery = new n(database) {
            @Override
            public String a() {
                return "delete from em_invite_message where groupId = ?";
            }
        };
        this.deleteByGroupIdAndFromQuery = new n(database) {
            @Override
            public String a() {
                // `from` is backquoted because FROM is an SQL keyword. Left bare, it would not
                // parse as a column name.
                return "delete from em_invite_message where groupId=? and `from`= ?";
            }
        };
        this.deleteByFromQuery = new n(database) {
            @Override
            public String a() {
                return "delete from em_invite_message where `from`=?";
            }
        };
        this.deleteWhereQuery = new n(database) {
            @Override
            public String a() {
                return "delete from em_invite_message where ? =?";
            }
        };
    }

    /**
     * All messages go through a single try block. i() in finally runs whether or not the batch
     * throws, and l() is reached only after every row was written.
     */
    @Override
    public List<Long> insert(InviteMessage... messages) {
        this.database.g();
        this.database.h();
        try {
            List<Long> _result = this.insertionAdapterOfInviteMessage.a(messages);
            this.database.l();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * A null sender binds NULL. Since `from` = NULL is never true in SQL, nothing is deleted in
     * that case.
     */
    @Override
    public void deleteByFrom(String from) {
        this.database.g();
        androidx.i.a.f _stmt = this.deleteByFromQuery.c();
        if (from == null) {
            _stmt.a(1);
        } else {
            _stmt.a(1, from);
        }
        this.database.h();
        try {
            _stmt.a();
            this.database.l();
        } finally {
            // This sits in finally so the statement is handed back even when the delete throws.
            this.database.i();
            this.deleteByFromQuery.a(_stmt);
        }
    }

    /**
     * Returns the row with the largest time, or null when the table is empty. When several rows
     * share that time, which one comes back is not fixed.
     */
    @Override
    public InviteMessage lastInviteMessage() {
        final String _sql = "select `em_invite_message`.`id` AS `id`, `em_invite_message`.`from` AS `from`, `em_invite_message`.`time` AS `time`, `em_invite_message`.`reason` AS `reason`, `em_invite_message`.`type` AS `type`, `em_invite_message`.`status` AS `status`, `em_invite_message`.`groupId` AS `groupId`, `em_invite_message`.`groupName` AS `groupName`, `em_invite_message`.`groupInviter` AS `groupInviter`, `em_invite_message`.`isUnread` AS `isUnread` from em_invite_message order by time desc limit 1";
        final j _statement = j.a(_sql, 0);
        this.database.g();
        final Cursor _cursor = androidx.room.b.c.a(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.b.b.a(_cursor, "id");
            final int _cursorIndexOfFrom = androidx.room.b.b.a(_cursor, "from");
            final int _cursorIndexOfTime = androidx.room.b.b.a(_cursor, "time");
            final int _cursorIndexOfReason = androidx.room.b.b.a(_cursor, "reason");
            final int _cursorIndexOfType = androidx.room.b.b.a(_cursor, "type");
            final int _cursorIndexOfStatus = androidx.room.b.b.a(_cursor, "status");
            final int _cursorIndexOfGroupId = androidx.room.b.b.a(_cursor, "groupId");
            final int _cursorIndexOfGroupName = androidx.room.b.b.a(_cursor, "groupName");
            final int _cursorIndexOfGroupInviter = androidx.room.b.b.a(_cursor, "groupInviter");
            final int _cursorIndexOfIsUnread = androidx.room.b.b.a(_cursor, "isUnread");
            final InviteMessage _result;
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
                _result.setUnread(_cursor.getInt(_cursorIndexOfIsUnread) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and query are released in finally, including when reading a column throws.
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public int queryUnreadCount() {
        // Counts only rows whose flag is exactly 1. That covers every unread row, because the
        // insert adapter writes no other value.
        final String _sql = "select count(isUnread) from em_invite_message where isUnread = 1";
        final j _statement = j.a(_sql, 0);
        this.database.g();
        final Cursor _cursor = androidx.room.b.c.a(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }
}
