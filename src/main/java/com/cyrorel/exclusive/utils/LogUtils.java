/*
 * Writes String.valueOf(o) at debug level under the tag "LogUtils"; null prints as "null".
 */
package com.cyrorel.exclusive.utils;

import android.util.Log;

public class LogUtils {
    public static void log(Object o) {
        Log.d("LogUtils", String.valueOf(o));
    }
}
