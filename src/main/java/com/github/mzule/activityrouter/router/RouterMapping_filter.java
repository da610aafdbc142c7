/*
 * Registers two routes, search/:type and filter/:type, each with one type segment and its own
 * ExtraTypes holding a null transfer map, by calling Routers.map from the static map().
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.filter.activity.UiEasySearchActivity;
import com.solrino.logistics.filter.activity.UiFilterActivity;

import java.util.Map;

public final class RouterMapping_filter {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("search/:type", UiEasySearchActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("filter/:type", UiFilterActivity.class, null, extraTypes1);
    }
}
