/*
 * Sends error and debug lines to logcat. Each message of a call goes on its own line, and the tag
 * "LogUtils" is used when none is given.
 */
package com.solrino.chake.library.utils;

import android.util.Log;

/**
 * Null-safe wrappers around android.util.Log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag(tag), join(msgs));
    }

    /**
     * This overload is chosen over the varargs form when the third argument is a Throwable, so the
     * stack trace is logged.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag(tag), join(msgs));
    }

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }

    /**
     * For example, ("a", 1, null) gives "a\n1\nnull"; a null array itself gives "null".
     */
    private static String join(Object[] msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(msgs[i]);
        }
        return sb.toString();
    }
}
