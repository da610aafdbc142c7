/*
 * Hands out one Gson with default settings, created when the class loads and shared by all
 * callers.
 */
package com.solrino.chake.library.utils;

import com.google.gson.Gson;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
