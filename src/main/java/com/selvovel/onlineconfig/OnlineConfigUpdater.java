/*
 * Builds the update request from the registered names and the versions already held, sends it, and
 * turns the JSON reply into OnlineConfigInfo objects whose data is written to disk. Each request
 * carries an app_id and a token from the parameter hook in createHttpSDKConfig. The token is an
 * MD5 hex digest of the sorted parameters followed by PRIVATE_KEY. The manager calls update from
 * its background thread and uses the returned array to notify listeners.
 */
package com.selvovel.onlineconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvovel.httpLib.GetCompleteParamInterface;
import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.httpLib.http.UxinHttpSender;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigUpdater {
    static final boolean DEBUG = true;

    private static final String TAG = "OnlineConfigUpdater";

    private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

    /**
     * Any exception while building or sending the request leaves updateResult null, and the method
     * then returns null.
     */
    static OnlineConfigInfo[] update(Context context, List<String> configNames) {
        String updateResult = null;
        try {
            StringBuilder sb = new StringBuilder();
            for (String name : configNames) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(name);
                OnlineConfigInfo info = OnlineConfigInfo.getStoredConfigInfo(name, false);
                final int builtInVer = OnlineConfigManager.getInstance().getBuiltInConfigVersion(name);
                // The stored file is read without the built-in check, and the higher of the two
                // versions is sent: stored 5 and built-in 7 give "ads_7".
                int ver = builtInVer;
                if (info != null) {
                    ver = Math.max(info.mVersion, builtInVer);
                }
                // A name with no known version is sent bare, so names "ads" (version 3) and "news"
                // (none) give "ads_3,news".
                if (ver > 0) {
                    sb.append('_').append(ver);
                }

            }

            String module_ids = sb.toString();

            TreeMap<String, String> params = new TreeMap<String, String>();
            // With no names registered, the request carries no module_ids parameter.
            if (!TextUtils.isEmpty(module_ids)) {
                params.put("module_ids", module_ids);
            }

            updateResult = UxinHttpSender.get(OnlineConfigManager.getInstance().getHttpHost(), params, OnlineConfigManager.getInstance().getHttpSDKConfig());

            if (DEBUG) {
                Log.d(TAG, "updateResult = " + updateResult);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return handleUpdateResult(updateResult);
    }

    private static OnlineConfigInfo[] handleUpdateResult(String updatedResultJson) {
        return handleUpdateResult(updatedResultJson, true);
    }

    /**
     * @param updatedResultJson JOSN returned from server, null tells no update result returned
     * @param needStoreData whether each received config is written to its file
     * @return OnlineConfigInfo[], null tells no config got
     */
    public static OnlineConfigInfo[] handleUpdateResult(String updatedResultJson, boolean needStoreData) {
        // The code and msg fields are read but their values are not used; a reply without an
        // integer code throws here and the method returns null.
        if (updatedResultJson == null) {
            return null;
        }

        ArrayList<OnlineConfigInfo> ret = new ArrayList<OnlineConfigInfo>();
        try {
            JSONObject json = new JSONObject(updatedResultJson);
            json.getInt("code");

            json.optString("msg");

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray jarr = data.names();
                // names() is null for an empty object
                final int L = jarr != null ? jarr.length() : 0;
                for (int i = 0; i < L; i++) {
                    String name = jarr.getString(i);
                    JSONObject v = data.optJSONObject(name);
                    int ver = v.optInt("version");
                    String config = v.optString("config");
                    // Entries with an empty config are left out of the result, so neither a file
                    // nor a listener call follows for them.
                    if (!TextUtils.isEmpty(config)) {
                        OnlineConfigInfo info = new OnlineConfigInfo(name);
                        info.mVersion = ver;
                        if (needStoreData) {
                            info.storeDataToFile(config.getBytes());
                        }
                        ret.add(info);
                        if (DEBUG) {
                            Log.e(TAG, "Storing ret: " + info.mName + ":" + info.mVersion + ":" + info.mFilePath);
                        }
                    }
                }

                // When data is present the result is non-null even if it is empty; only a missing
                // data object or a JSON error returns null.
                OnlineConfigInfo[] infos = new OnlineConfigInfo[ret.size()];
                ret.toArray(infos);

                return infos;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error processing result", e);
        }

        return null;
    }


    /**
     * The hook runs on each request's parameters, after the caller's own parameters have been
     * added.
     */
    static HttpSDKConfig createHttpSDKConfig(Context context, String appId) {

        return HttpSDKConfig.init(context)
                .setmSuccessCode("1")
                .setmSceneKey("OnlineConfigUpdater")
                .setmGetCompleteParamInterface(new GetCompleteParamInterface() {
                    @Override
                    public TreeMap<String, String> getCompleteParam(TreeMap<String, String> paramSimple, String host) {
                        // app_id is added before the token is computed, so it is part of the
                        // signed string, while the token itself is not.
                        paramSimple.put("app_id", appId);
                        paramSimple.put("token", createToken(paramSimple));
                        return paramSimple;
                    }
                })
                .build();
    }

    /**
     * Returns lowercase hex, or an empty string if the digest fails; getBytes uses the platform's
     * default charset.
     */
    private static String md5(String info) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(info.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuffer hexString = new StringBuffer("");
            for (int offset = 0; offset < messageDigest.length; offset++) {
                int i = messageDigest[offset];

                // Bytes are signed, so -1 becomes 255 and prints as "ff"; values below 16 get a
                // leading zero, so 10 prints as "0a" and each byte always gives two characters.
                if (i < 0) {
                    i = 256 + i;
                }
                if (i < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(i));
            }

            md5 = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * TreeMap iterates in key order, so {module_ids=ads_3, app_id=9} is signed as
     * "app_id=9&module_ids=ads_3&" followed by PRIVATE_KEY.
     */
    private static String createToken(TreeMap<String, String> simpleParam) {
        StringBuilder buffer = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = simpleParam.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            buffer.append(key).append('=').append(value).append('&');
        }
        String urlParam = buffer.toString() + PRIVATE_KEY;
        String token = md5(urlParam);
        return token;
    }

}
