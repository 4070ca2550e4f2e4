/*
 * Decides emptiness by type; any other object, including arrays and the number 0, counts as not
 * empty, and " " is not empty since its length is 1.
 */
package com.cyrorel.exclusive.utils;

import java.util.Collection;
import java.util.Map;

public class ObjectUtils {
    /** Null, an empty text, or an empty collection or map. */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        return false;
    }
}
