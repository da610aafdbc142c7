/*
 * Typed key-value storage over one private SharedPreferences file, reached through a single shared
 * instance. String lists are written with Gson as one string entry and read back through a
 * TypeToken, so a list key must only ever be written by the list overload.
 */
package com.solrino.chake.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One default preferences file. The file is looked up on every call through the context kept by
 * Utils, so a later Utils.init is followed. Writes use apply(): visible at once in this process.
 */
public final class SPUtils {

    private static final String SP_NAME = "sp_utils";
    /**
     * Created eagerly when the class loads; it holds no state of its own, so sharing one instance
     * is harmless.
     */
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Utils.getContext() must be non-null here, so every read or write needs Utils.init to have
     * run.
     */
    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as a JSON array, so the order is kept.
     */
    public void put(String key, List<String> value) {
        // A null list is written as a null string, which SharedPreferences treats as removing the
        // key, so a later getStringList gives an empty list.
        sp().edit().putString(key, value == null ? null : GsonUtil.getGson().toJson(value)).apply();
    }

    /**
     * Returns "" (never null) for a missing key.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    /**
     * Returns 0 for a missing key.
     */
    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    /**
     * A new mutable list each call: empty when the key is missing or unreadable.
     */
    public List<String> getStringList(String key) {
        List<String> list = null;
        try {
            // A missing key yields a null string, which Gson parses to null and the fallback below
            // turns into an empty list; a value that is not a JSON string array, or a key holding
            // an int or boolean, throws and is swallowed here.
            list = GsonUtil.getGson().fromJson(sp().getString(key, null), new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        return list != null ? list : new ArrayList<String>();
    }
}
