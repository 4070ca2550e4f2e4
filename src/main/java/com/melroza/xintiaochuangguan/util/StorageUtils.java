/*
 * Resolves a named folder at the root of shared external storage, creating it and any missing
 * parent folders before returning it.
 */
package com.melroza.xintiaochuangguan.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /** The named directory on external storage, created when missing. */
    @SuppressWarnings("deprecation")
    public static File getDirectory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // A folder that already exists is returned as it is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
