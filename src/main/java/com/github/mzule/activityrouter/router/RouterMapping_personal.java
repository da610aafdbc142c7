/*
 * Registers eight routes with Routers, each bound to one activity class from the imports. Every
 * registration repeats the same three steps: transfer is set to null, a new ExtraTypes takes it
 * through setTransfer, and Routers.map records the pattern, the class and that ExtraTypes.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.personalcenter.about.activity.UiAboutActivity;
import com.solrino.logistics.personalcenter.about.activity.UiCommonWebView;
import com.solrino.logistics.personalcenter.personal.activity.UiCodeActivity;
import com.solrino.logistics.personalcenter.personal.activity.UiMessageCarInfoActivity;
import com.solrino.logistics.personalcenter.personal.activity.UiMessageCenterActivity;
import com.solrino.logistics.personalcenter.setting.activity.UiSettingActivity;
import com.solrino.logistics.personalcenter.warning.activity.UiWarningActivity;
import com.solrino.logistics.personalcenter.warning.activity.UiWarningDetailActivity;

import java.util.Map;

public final class RouterMapping_personal {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // code registers with no variable segment, like about and warning.
        Routers.map("code", UiCodeActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        // message_detail carries one id segment, while message_center below takes none.
        Routers.map("message_detail/:id", UiMessageCarInfoActivity.class, null, extraTypes1);
        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("message_center", UiMessageCenterActivity.class, null, extraTypes2);
        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        // webview takes two segments, title then url, in that order.
        Routers.map("webview/:title/:url", UiCommonWebView.class, null, extraTypes3);
        transfer = null;
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(transfer);
        Routers.map("about", UiAboutActivity.class, null, extraTypes4);
        transfer = null;
        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(transfer);
        // warning_detail takes id before type, whereas warning registers without any segment.
        Routers.map("warning_detail/:id/:type", UiWarningDetailActivity.class, null, extraTypes5);
        transfer = null;
        ExtraTypes extraTypes6 = new ExtraTypes();
        extraTypes6.setTransfer(transfer);
        Routers.map("warning", UiWarningActivity.class, null, extraTypes6);
        transfer = null;
        ExtraTypes extraTypes7 = new ExtraTypes();
        extraTypes7.setTransfer(transfer);
        // personal_setting is the last of the eight; extraTypes7 closes the run of fresh
        // ExtraTypes objects that began with extraTypes.
        Routers.map("personal_setting", UiSettingActivity.class, null, extraTypes7);
    }
}
