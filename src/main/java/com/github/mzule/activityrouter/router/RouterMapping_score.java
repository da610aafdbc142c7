/*
 * Registers two routes with Routers, scorelist and score, neither having a variable segment; each
 * gets its own ExtraTypes whose transfer map is null.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.score.activity.UiScoreActivity;
import com.solrino.logistics.score.activity.UiScoreListActivity;

import java.util.Map;

public final class RouterMapping_score {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("scorelist", UiScoreListActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("score", UiScoreActivity.class, null, extraTypes1);
    }
}
