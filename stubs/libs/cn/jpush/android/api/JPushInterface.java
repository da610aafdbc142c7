// Stand-in for the JPush push service client. No push server is reachable, so it only keeps in memory
// what it is told (whether push is stopped, the alias) and delivers no notifications.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static boolean sStopped;
    private static String sAlias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** How many notifications the tray keeps; none are shown here. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    /** An empty alias clears it. The callback gets 0 (success) on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        sAlias = alias == null || alias.isEmpty() ? null : alias;
        // The callback always gets 0 with no tags, posted at once. The real JPush client reports
        // the result its push server gives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(0, alias, null);
            }
        });
    }
}
