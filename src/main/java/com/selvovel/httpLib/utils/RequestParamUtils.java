/*
 * Puts the parameters that every request of a given client shares into a sorted map: app version
 * and platform for both clients, plus client name, OS version, device model and a channel for one
 * of them. Each method fills the caller's map, or a new one when given null, and returns it.
 */
package com.selvovel.httpLib.utils;

import android.content.Context;
import android.os.Build;

import java.util.TreeMap;

public class RequestParamUtils {

    /**
     * DBM
     * 添加通用参数
     *
     * @param context
     * @param params
     * @return
     */
    public static TreeMap<String, String> addDBMCommonParam(Context context, TreeMap<String, String> params) {

        if (params == null)
            params = new TreeMap<>();
        params.put("appver", SystemBaseUtils.getVersionName(context));
        params.put("os", "android");
        params.put("client_name", "dbm");
        params.put("app_source", "1");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("product_factory", Build.MODEL);
        // An absent meta-data entry becomes an empty string; a present one is read a second time.
        params.put("channel_id", (SystemBaseUtils.getAppMetaData(context, "UMENG_CHANNEL") == null) ? ""
                : SystemBaseUtils.getAppMetaData(context, "UMENG_CHANNEL"));
        return params;
    }

    /**
     * UsedCartoCar
     * 添加通用参数
     *
     * @param context
     * @param params
     * @return
     */
    public static TreeMap<String, String> addUsedCarCommonParam(Context context, TreeMap<String, String> params) {

        if (params == null)
            params = new TreeMap<>();
        params.put("appver", SystemBaseUtils.getVersionName(context));
        params.put("os", "android");
        params.put("app_source", "2");
        return params;
    }
}
