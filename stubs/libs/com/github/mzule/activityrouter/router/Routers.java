// Stand-in for ActivityRouter's Routers: opens the activity mapped to a url such as
// "common://deposit_bank_cards/2/5". The scheme is ignored; the host and the path segments are
// matched one by one against the formats registered by RouterMapping_*.map() ("deposit_bank_cards/:type/:id"),
// and each ":name" segment becomes a String extra "name".
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Routers {
    private static final List<Mapping> MAPPINGS = new ArrayList<>();
    private static boolean sInited;

    private static final class Mapping {
        final String format;
        final String[] segments;
        final Class<? extends Activity> activity;

        Mapping(String format, Class<? extends Activity> activity) {
            this.format = format;
            this.segments = format.split("/");
            this.activity = activity;
        }
    }

    /**
     * The method and extraTypes arguments are dropped in this stub, so a route can only start an
     * activity and every extra is a String; ActivityRouter keeps both, calling the MethodInvoker
     * for method routes and typing extras by ExtraTypes.
     */
    static void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        MAPPINGS.add(new Mapping(format, activity));
    }

    private static synchronized void initIfNeed() {
        if (!sInited) {
            sInited = true;
            RouterInit.init();
            Collections.sort(MAPPINGS, (a, b) -> b.format.compareTo(a.format));
        }
    }

    public static boolean open(Context context, String url) {
        return open(context, url, -1, null);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, url, requestCode, null);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode, RouterCallback callback) {
        return open(activity, url, requestCode, callback);
    }

    /** requestCode -1 asks for no result. */
    private static boolean open(Context context, String url, int requestCode, RouterCallback callback) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = resolve(context, uri);
            if (intent == null) {
                if (callback != null) callback.notFound(context, uri);
                return false;
            }
            if (callback != null && callback.beforeOpen(context, uri)) return false;
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            if (callback != null) callback.error(context, uri, e);
            else Log.e("Routers", "cannot open " + url, e);
            return false;
        }
        if (callback != null) callback.afterOpen(context, uri);
        return true;
    }

    private static Intent resolve(Context context, Uri uri) {
        initIfNeed();
        // getHost, not getAuthority: "common://deposit_bank_cards:/2/5" has host "deposit_bank_cards".
        List<String> segments = new ArrayList<>();
        segments.add(uri.getHost());
        // Query parameters are not read in this stub, unlike ActivityRouter, which also puts them
        // into the intent as extras.
        segments.addAll(uri.getPathSegments());
        if (segments.get(0) == null) return null;
        next:
        for (Mapping mapping : MAPPINGS) {
            String[] format = mapping.segments;
            if (format.length != segments.size()) continue;
            Intent intent = new Intent(context, mapping.activity);
            for (int i = 0; i < format.length; i++) {
                if (format[i].startsWith(":")) {
                    intent.putExtra(format[i].substring(1), segments.get(i));
                } else if (!format[i].equals(segments.get(i))) {
                    continue next;
                }
            }
            return intent;
        }
        return null;
    }
}
