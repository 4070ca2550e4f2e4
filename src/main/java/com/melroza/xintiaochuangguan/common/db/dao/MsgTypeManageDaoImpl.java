/*
 * Stores and lists message type rows in em_msg_type, each made of an id, a type string and an
 * extra text field. The constructor prepares an insertion adapter, plus delete and update adapters
 * that match rows by id. insert writes a whole batch in one transaction, and getAll reads every
 * row into a new list, closing its cursor and releasing its query in finally.
 */
package com.melroza.xintiaochuangguan.common.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;

import com.melroza.xintiaochuangguan.common.db.entity.MsgTypeManageEntity;

import java.util.ArrayList;
import java.util.List;

public final class MsgTypeManageDaoImpl implements MsgTypeManageDao {
    private final RoomDatabase database;

    private final androidx.room.EntityInsertionAdapter<MsgTypeManageEntity> insertionAdapterOfMsgTypeManageEntity;

    private final EntityDeletionOrUpdateAdapter<MsgTypeManageEntity> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<MsgTypeManageEntity> updateAdapter;

    public MsgTypeManageDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR REPLACE makes a row that conflicts on a key or unique column be replaced, so
        // inserting an existing id overwrites it.
        this.insertionAdapterOfMsgTypeManageEntity = new androidx.room.EntityInsertionAdapter<MsgTypeManageEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `em_msg_type` (`id`,`type`,`extField`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, MsgTypeManageEntity value) {
                stmt.bindLong(1, value.getId());
                // Null type or extField values are bound as SQL NULL instead of text.
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getExtField() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExtField());
                }
            }
        };
        // Matches rows by id only, so the other fields of the passed entity play no part in the
        // delete.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MsgTypeManageEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `em_msg_type` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, MsgTypeManageEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // The same id is bound in the SET and in the WHERE, so an update never changes the id of
        // the row it matches.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MsgTypeManageEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `em_msg_type` SET `id` = ?,`type` = ?,`extField` = ? WHERE `id` = ?";
            }

            // Positions 1 to 3 are the columns in the SET order, 4 is the id of the WHERE.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, MsgTypeManageEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getExtField() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExtField());
                }
                stmt.bindLong(4, value.getId());
            }
        };
    }

    /**
     * The whole batch runs inside one try. endTransaction() in finally runs even if an insert throws, and setTransactionSuccessful()
     * is reached only when all of them succeed.
     */
    @Override
    public List<Long> insert(MsgTypeManageEntity... entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row id for each entity, in argument order.
            List<Long> _result = this.insertionAdapterOfMsgTypeManageEntity.insertAndReturnIdsList(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<MsgTypeManageEntity> getAll() {
        // There is no WHERE and no ORDER BY, so every row comes back in whatever order SQLite
        // returns.
        final String _sql = "select `em_msg_type`.`id` AS `id`, `em_msg_type`.`type` AS `type`, `em_msg_type`.`extField` AS `extField` from em_msg_type";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Throws if the result set lacks one of the three aliased columns.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfExtField = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extField");
            // Sized by the row count; an empty table yields an empty list, never null.
            final List<MsgTypeManageEntity> _result = new ArrayList<MsgTypeManageEntity>(_cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext() lands on row one,
            // and the loop stops after the last row.
            while (_cursor.moveToNext()) {
                final MsgTypeManageEntity _item;
                _item = new MsgTypeManageEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setExtField(_cursor.getString(_cursorIndexOfExtField));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, closing the cursor and returning the query object to
            // Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
