/*
 * Returns a directory the app can write to, using app-specific external storage when it is mounted
 * and internal files storage otherwise; Utils.init must have run first.
 */
package com.solrino.chake.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * A writable directory of the app: its external files dir when mounted, else its files dir.
     */
    public static String getDataPath() {
        Context context = Utils.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when the state reads mounted, so this one check
        // covers both an unmounted card and a failed lookup.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
