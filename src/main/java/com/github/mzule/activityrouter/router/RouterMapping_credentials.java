/*
 * Registers a single route, credentials, with Routers, pointing it at UiCredentialsActivity and
 * giving it an ExtraTypes whose transfer map is null.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.credentials.activity.UiCredentialsActivity;

import java.util.Map;

public final class RouterMapping_credentials {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("credentials", UiCredentialsActivity.class, null, extraTypes);
    }
}
