/*
 * One null-or-empty test for strings, collections and maps.
 */
package com.solrino.chake.library.utils;

import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * True for null, an empty CharSequence, Collection or Map.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Anything else, including an empty array or the number zero, counts as not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        return obj instanceof Map && ((Map) obj).isEmpty();
    }
}
