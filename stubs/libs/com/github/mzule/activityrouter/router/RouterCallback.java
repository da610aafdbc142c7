// Stand-in for ActivityRouter's RouterCallback: hooks around one Routers.openForResult call.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    /** Returning true stops the open. */
    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);

    void notFound(Context context, Uri uri);
}
