/*
 * Shows short toasts from any thread: off-main calls are posted to a main-looper Handler, so show
 * always runs on the main thread. Only the last toast is kept, and each new one cancels it, so
 * quick messages replace each other rather than queue. The gravity fields are shared by every
 * later toast.
 */
package com.solrino.chake.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context. A gravity set with setGravity stays for all later
 * toasts. A null message shows nothing.
 */
public final class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means setGravity was never called, so toasts keep their default placement.
     */
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;
    /**
     * Only read and written inside show, which always runs on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showShort(CharSequence text) {
        // On the main thread the toast is shown directly, inside this call, without waiting for a
        // post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            showShortSafe(text);
        }
    }

    /**
     * May be called from any thread: the toast is posted to the main looper.
     */
    public static void showShortSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text);
            }
        });
    }

    private static void show(CharSequence text) {
        if (text == null || Utils.getContext() == null) {
            return;
        }
        // Cancelling the previous toast first means a rapid series shows only the newest text.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT);
        if (sGravity != -1) {
            sToast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast.show();
    }
}
