/*
 * Opens the database through Room's RoomOpenHelper: createOpenHelper supplies a delegate that
 * creates or drops the two tables and records IDENTITY_HASH, and Room checks that hash each time
 * the file opens. The same TABLES list drives dropping, clearing and invalidation tracking. DAO
 * objects are made on first request and then shared.
 */
package com.melroza.xintiaochuangguan.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melroza.xintiaochuangguan.common.db.dao.InviteMessageDao;
import com.melroza.xintiaochuangguan.common.db.dao.InviteMessageDaoImpl;
import com.melroza.xintiaochuangguan.common.db.dao.MsgTypeManageDao;
import com.melroza.xintiaochuangguan.common.db.dao.MsgTypeManageDaoImpl;

import java.util.HashMap;

/**
 * The implementation of {@link AppDatabase} in the shape Room's annotation processor gives it:
 * the schema, the open helper and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /** Stored in room_master_table; a schema change needs a new value and a new version. */
    private static final String IDENTITY_HASH = "6f1c0e2a9b7d4c3e8a5f0b1d2c3e4f50";

    /**
     * Must list every table created below; a table left out would not be dropped, cleared or
     * watched for changes.
     */
    private static final String[] TABLES = {"em_invite_message", "em_msg_type"};

    private volatile InviteMessageDao inviteMessageDao;

    private volatile MsgTypeManageDao msgTypeManageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version and has to equal version = 1 in AppDatabase's @Database.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The primary key is time, not id, so two invites with the same time value can't
                // both be stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS `em_invite_message` (`id` INTEGER NOT NULL, `from` TEXT, `time` INTEGER NOT NULL, `reason` TEXT, `type` TEXT, `status` TEXT, `groupId` TEXT, `groupName` TEXT, `groupInviter` TEXT, `isUnread` INTEGER NOT NULL, PRIMARY KEY(`time`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `em_msg_type` (`id` INTEGER NOT NULL, `type` TEXT, `extField` TEXT, PRIMARY KEY(`id`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Writes IDENTITY_HASH into room_master_table; on later opens RoomOpenHelper
                // compares it with the stored value and throws IllegalStateException on a
                // mismatch.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection, then starts invalidation tracking on it before any
                // registered callback's onOpen runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }
        };
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, delegate, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only the names in TABLES are
        // tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run after the transaction ends; SQLite rejects VACUUM
            // inside a transaction, hence the inTransaction check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InviteMessageDao inviteMessageDao() {
        // Double-checked locking on a volatile field: racing first calls still create only one
        // DAO, and later calls skip the lock.
        if (inviteMessageDao == null) {
            synchronized (this) {
                if (inviteMessageDao == null) {
                    inviteMessageDao = new InviteMessageDaoImpl(this);
                }
            }
        }
        return inviteMessageDao;
    }

    @Override
    public MsgTypeManageDao msgTypeManageDao() {
        if (msgTypeManageDao == null) {
            synchronized (this) {
                if (msgTypeManageDao == null) {
                    msgTypeManageDao = new MsgTypeManageDaoImpl(this);
                }
            }
        }
        return msgTypeManageDao;
    }
}
