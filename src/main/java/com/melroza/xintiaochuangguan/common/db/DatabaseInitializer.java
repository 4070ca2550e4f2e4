/*
 * Builds the Room database for app_local.db as a process-wide singleton. It then forces the first
 * open on a daemon background thread, so creating or migrating the schema never runs on the
 * caller's thread. The outcome is posted to a LiveData: true once a writable connection opened,
 * false if opening threw. getDatabase hands out the same AppDatabase at once, even before that
 * open has finished.
 */
package com.melroza.xintiaochuangguan.common.db;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

/**
 * Opens the local database once, off the main thread; {@link #getDatabaseCreated()} turns true
 * when it is ready (false if opening failed).
 */
public final class DatabaseInitializer {

    private static final String DATABASE_NAME = "app_local.db";

    /**
     * volatile so the unsynchronized first read in getInstance never sees a half-constructed
     * object.
     */
    private static volatile DatabaseInitializer instance;

    /**
     * Holds no value until the opener thread posts, so observers get nothing before the open ends.
     */
    private final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();
    private final AppDatabase database;

    private DatabaseInitializer(Context context) {
        // The application context is used so the singleton keeps no Activity alive.
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
        Thread opener = new Thread(() -> {
            try {
                // Room opens lazily; asking for the writable database here triggers creation and
                // migrations now rather than on the first query.
                database.getOpenHelper().getWritableDatabase();
                // postValue, not setValue, because this runs off the main thread.
                databaseCreated.postValue(true);
            } catch (RuntimeException e) {
                Log.e("DatabaseInitializer", "cannot open " + DATABASE_NAME, e);
                databaseCreated.postValue(false);
            }
        }, "database-open");
        // A daemon thread does not hold the process open if it is still working.
        opener.setDaemon(true);
        opener.start();
    }

    public static DatabaseInitializer getInstance(Context context) {
        // Double-checked locking: only the first call builds the instance, so its context wins and
        // contexts passed later are ignored.
        if (instance == null) {
            synchronized (DatabaseInitializer.class) {
                if (instance == null) {
                    instance = new DatabaseInitializer(context);
                }
            }
        }
        return instance;
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return databaseCreated;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
