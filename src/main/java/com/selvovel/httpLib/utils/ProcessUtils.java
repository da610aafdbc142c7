/*
 * Finds the name of the process this code runs in, in two independent ways: match the current pid
 * against ActivityManager's running app processes, or read /proc/self/cmdline directly. Neither
 * method keeps state.
 */
package com.selvovel.httpLib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

    private static final String TAG = "Utils";
    private static final boolean DEBUG = false;

    /**
     * 方式1
     */
    public static String getAppProcessName(Context context) {
        // Stays empty when no running entry has the current pid, so a miss gives an empty string,
        // not null.
        String processName = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            if (info.pid == pid) {
                processName = info.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * 方式2
     */
    public static String getCurrentProcessName() {
        FileInputStream in = null;
        try {
            String fn = "/proc/self/cmdline";
            in = new FileInputStream(fn);
            if (in != null) {
                byte[] buffer = new byte[256];
                int len = 0;
                int b ;
                // cmdline holds NUL-separated arguments, so reading stops at the first zero byte
                // (end of the name), at end of stream (-1), or after 256 bytes, which cuts a
                // longer name short.
                while ((b = in.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                if (len > 0) {
                    return new String(buffer, 0, len, "UTF-8");
                }
            }
        } catch (Throwable e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
        }
        // Reached if the file can't be opened or read, or if the first byte is zero, since every
        // Throwable above is swallowed.
        return null;
    }

}
