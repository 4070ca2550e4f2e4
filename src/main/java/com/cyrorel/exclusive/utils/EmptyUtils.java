/*
 * Delegates to ObjectUtils.isEmpty, so whitespace-only text counts as not empty.
 */
package com.cyrorel.exclusive.utils;

public class EmptyUtils {
    public static boolean isEmpty(Object o) {
        return ObjectUtils.isEmpty(o);
    }
}
