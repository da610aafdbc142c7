/*
 * Reads the current screen width in pixels from the application context's display metrics; needs
 * Utils.init first.
 */
package com.solrino.chake.library.utils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
