/*
 * Writes String.valueOf(o) at debug level under the tag "ListUtils"; null prints as "null".
 */
package com.cyrorel.exclusive.utils;

import android.util.Log;

/** Debug output of lists and values. */
public class ListUtils {
    public static void log(Object o) {
        Log.d("ListUtils", String.valueOf(o));
    }
}
