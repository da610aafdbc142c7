/*
 * Prepares and forwards socket calls to SocketClient. Initialisation passes its params through
 * commonParamsInterceptor, which adds the stored token and user id before initSocket runs.
 * Heartbeat and send messages go to sendMessage with the caller's params unchanged, so they get
 * neither field. closeSocketClient is static and needs no instance.
 */
package com.solrino.chake.library.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.socket.SocketClient;
import com.solrino.chake.library.utils.SPUtils;

import java.util.HashMap;

public class ApiSocketWrapper extends SocketClient {

    public <T> void excuteInitSocket(HashMap<String, Object> params, Activity context, TypeToken<T> t, Callback callback) {
        initSocket(commonParamsInterceptor(params), context, t, callback);
    }


    /**
     * Unlike excuteInitSocket, params here skip commonParamsInterceptor, so any token or user_id
     * must already be in the map.
     */
    public <T> void excuteHeartSocket(HashMap<String, Object> params, TypeToken<T> t, Callback callback) {
        sendMessage(params, t, callback);
    }


    public <T> void excuteSendSocket(HashMap<String, Object> params, TypeToken<T> t, Callback callback) {
        sendMessage(params, t, callback);
    }

    /*
 * 公共参数
 * */
    private static HashMap<String, Object> commonParamsInterceptor(HashMap<String, Object> params) {
        // A null map is replaced by a new one; a non-null map is changed in place, so the caller's
        // own HashMap gains the added keys.
        if (params == null) {
            params = new HashMap<String, Object>();

            //添加token
            String token_checkk = SPUtils.getInstance().getString("sp_token");
            // "token" is added only for a non-null, non-empty stored string; otherwise any "token"
            // the caller put in is left as it is.
            if (token_checkk != null && token_checkk.length() > 0) {
                params.put("token", SPUtils.getInstance().getString("sp_token"));
            }
            int user_id = SPUtils.getInstance().getInt("sp_user_id");
            // A stored user id of 0 is treated as no user, so "user_id" is not added.
            if (user_id != 0) {
                params.put("user_id", SPUtils.getInstance().getInt("sp_user_id"));
            }
        } else {
            //添加token
            String token_checkk = SPUtils.getInstance().getString("sp_token");
            if (token_checkk != null && token_checkk.length() > 0) {
                params.put("token", SPUtils.getInstance().getString("sp_token"));
            }

            int user_id = SPUtils.getInstance().getInt("sp_user_id");
            if (user_id != 0) {
                params.put("user_id", SPUtils.getInstance().getInt("sp_user_id"));
            }
        }

        return params;

    }


    public static void closeSocketClient() {
        closeSocket();
    }
}
