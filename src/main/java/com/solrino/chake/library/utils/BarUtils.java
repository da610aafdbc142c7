/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * that resource does not exist.
 */
package com.solrino.chake.library.utils;

import android.content.Context;
import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
