/*
 * Null-safe emptiness test for any CharSequence; whitespace-only text counts as not empty.
 */
package com.solrino.chake.library.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
