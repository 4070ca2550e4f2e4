/*
 * Wraps one private preferences file named "config" in a static field. init must run before any
 * other call, because sp stays null until then.
 */
package com.cyrorel.exclusive.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences; BaseApplication initialises it. A text never set reads as "". */
public class SpUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return sp.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a getString right after this
        // returns the new value.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }
}
