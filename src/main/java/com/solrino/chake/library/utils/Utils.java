/*
 * Holds one process-wide Context that init sets and the other helpers read; before init,
 * getContext returns null and those helpers fail.
 */
package com.solrino.chake.library.utils;

import android.content.Context;

/**
 * Keeps the application context for the helpers that take no Context.
 */
public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        // The application context outlives any Activity passed in; the given context is kept only
        // when it has no application context.
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
