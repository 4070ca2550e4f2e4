package com.melroza.xintiaochuangguan.common.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.b_2;
import androidx.room.j;

import com.melroza.xintiaochuangguan.common.db.entity.MsgTypeManageEntity;

import java.util.ArrayList;
import java.util.List;

public final class MsgTypeManageDaoImpl implements MsgTypeManageDao {
    private final RoomDatabase database;

    private final androidx.room.c<MsgTypeManageEntity> insertionAdapterOfMsgTypeManageEntity;

    private final b_2<MsgTypeManageEntity> deleteAdapter;

    private final b_2<MsgTypeManageEntity> updateAdapter;

    public MsgTypeManageDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE lets an entity that conflicts with an existing key overwrite that row
        // instead of failing.
        this.insertionAdapterOfMsgTypeManageEntity = new androidx.room.c<MsgTypeManageEntity>(database) {
            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `em_msg_type` (`id`,`type`,`extField`) VALUES (?,?,?)";
            }

            // Positions 1 to 3 follow the column order id, type, extField. A null string takes the
            // one-argument call.
            @Override
            public void a(androidx.i.a.f stmt, MsgTypeManageEntity value) {
                stmt.a(1, value.getId());
                if (value.getType() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getType());
                }
                if (value.getExtField() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getExtField());
                }
            }
        };
        this.deleteAdapter = new b_2<MsgTypeManageEntity>(database) {
            @Override
            public String a() {
                return "DELETE FROM `em_msg_type` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new b_2<MsgTypeManageEntity>(database) {
            @Override
            public String a() {
                return "UPDATE OR REPLACE `em_msg_type` SET `id` = ?,`type` = ?,`extField` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * The whole batch runs inside one try. i() in finally runs even if an insert throws, and l()
     * is reached only when all of them succeed.
     */
    @Override
    public List<Long> insert(MsgTypeManageEntity... entity) {
        this.database.g();
        this.database.h();
        try {
            List<Long> _result = this.insertionAdapterOfMsgTypeManageEntity.a(entity);
            this.database.l();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<MsgTypeManageEntity> getAll() {
        final String _sql = "select `em_msg_type`.`id` AS `id`, `em_msg_type`.`type` AS `type`, `em_msg_type`.`extField` AS `extField` from em_msg_type";
        final j _statement = j.a(_sql, 0);
        this.database.g();
        final Cursor _cursor = androidx.room.b.c.a(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.b.b.a(_cursor, "id");
            final int _cursorIndexOfType = androidx.room.b.b.a(_cursor, "type");
            final int _cursorIndexOfExtField = androidx.room.b.b.a(_cursor, "extField");
            // The list is sized from the row count. An empty table yields an empty list, never
            // null.
            final List<MsgTypeManageEntity> _result = new ArrayList<MsgTypeManageEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once,
            // the first one included.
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
            // This is released in finally so it also happens when reading a row throws.
            _cursor.close();
            _statement.a();
        }
    }
}
