/*
 * Reads app and device facts from a Context, returning "" for the string values instead of null or
 * an exception.
 */
package com.solrino.chake.library.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The versionName of this package, or "" when unknown.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data. A missing package and a null versionName both
            // give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ANDROID_ID (needs no permission), or "" when unavailable.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
