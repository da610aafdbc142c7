/*
 * Converts dp to pixels using the context's density, rounded to the nearest pixel: 10dp at density
 * 2.625 gives 26.
 */
package com.solrino.chake.library.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
