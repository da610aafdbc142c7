/*
 * Registers three routes, resetpwd/:type, register and login, with Routers, each given a fresh
 * ExtraTypes whose transfer map is null.
 */
package com.github.mzule.activityrouter.router;

import cn.solrino.modulea.login.ui.UiLoginActivity;
import cn.solrino.modulea.register.ui.UiRegisterActivity;
import cn.solrino.modulea.resetpwd.ui.UiResetPwdActivity;

import java.util.Map;

public final class RouterMapping_login {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Only resetpwd takes a variable segment, :type; register and login are plain patterns.
        Routers.map("resetpwd/:type", UiResetPwdActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        // transfer is reset to null before reuse, so extraTypes1 also gets a null transfer map.
        Routers.map("register", UiRegisterActivity.class, null, extraTypes1);
        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("login", UiLoginActivity.class, null, extraTypes2);
    }
}
