/*
 * Registers two routes with Routers from the static map(), each binding a pattern to an activity
 * class and giving it its own ExtraTypes whose transfer map is null.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.MainActivity;
import com.solrino.logistics.activity.WelcomeGuideActivity;

import java.util.Map;

public final class RouterMapping_app {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // welcome/:flag and main/:tab each take one colon-prefixed segment.
        Routers.map("welcome/:flag", WelcomeGuideActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("main/:tab", MainActivity.class, null, extraTypes1);
    }
}
