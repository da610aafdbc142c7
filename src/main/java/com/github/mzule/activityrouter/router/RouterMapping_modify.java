/*
 * Registers five routes with Routers from the static map(); each pattern gets its own activity
 * class and a new ExtraTypes built with a null transfer map, and nothing is stored in this class.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.modify.activity.UiAvatorActivity;
import com.solrino.logistics.modify.activity.UiCropImage;
import com.solrino.logistics.modify.activity.UiModifyActivity;
import com.solrino.logistics.modify.activity.UiModifyEmailActivity;
import com.solrino.logistics.modify.activity.UiModifyLocationActivity;

import java.util.Map;

public final class RouterMapping_modify {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("modify", UiModifyActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        // Patterns here are short single words such as email and location, with no shared prefix
        // tying them to this group.
        Routers.map("email", UiModifyEmailActivity.class, null, extraTypes1);
        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("avator", UiAvatorActivity.class, null, extraTypes2);
        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        Routers.map("location", UiModifyLocationActivity.class, null, extraTypes3);
        transfer = null;
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(transfer);
        // cropImage is the only route here with a variable segment, :pic_path, and the only one
        // whose class name lacks the Activity suffix.
        Routers.map("cropImage/:pic_path", UiCropImage.class, null, extraTypes4);
    }
}
