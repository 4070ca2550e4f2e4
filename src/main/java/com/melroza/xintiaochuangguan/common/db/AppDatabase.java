/*
 * Declares the Room database: two entity tables at schema version 1, with one DAO accessor per
 * table.
 */
package com.melroza.xintiaochuangguan.common.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.melroza.xintiaochuangguan.common.db.dao.InviteMessageDao;
import com.melroza.xintiaochuangguan.common.db.dao.MsgTypeManageDao;
import com.melroza.xintiaochuangguan.common.db.entity.InviteMessage;
import com.melroza.xintiaochuangguan.common.db.entity.MsgTypeManageEntity;

/**
 * The app's local database. No annotation processor runs, so its implementation is the
 * hand-written {@link AppDatabase_Impl}, which Room.databaseBuilder finds by that name.
 */
@Database(entities = {InviteMessage.class, MsgTypeManageEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Answered by AppDatabase_Impl, which builds each DAO once per database and then returns that
    // same object.
    public abstract InviteMessageDao inviteMessageDao();

    public abstract MsgTypeManageDao msgTypeManageDao();
}
