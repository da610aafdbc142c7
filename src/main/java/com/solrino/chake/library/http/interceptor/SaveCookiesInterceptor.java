/*
 * Merges cookies from each response into a per-host string in SharedPreferences, which
 * AddCookiesInterceptor later reads by the same host key. The stored pairs are loaded first and
 * the new headers are laid over them, so the newest value of each name wins.
 */
package com.solrino.chake.library.http.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.chake.library.C;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the name=value part of every Set-Cookie header in SharedPreferences
 * C.cookieStorage.COOKIE_PREF, one "a=1; b=2" string per host. A cookie replaces the earlier one of
 * the same name.
 */
public class SaveCookiesInterceptor implements Interceptor {

    private final Context context;

    public SaveCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first, because only the response headers matter here.
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        // Preferences are touched only when a Set-Cookie header arrived and there is a context.
        if (!headers.isEmpty() && context != null) {
            String host = chain.request().url().host();
            SharedPreferences sp = context.getSharedPreferences(C.cookieStorage.COOKIE_PREF, Context.MODE_PRIVATE);
            // Insertion order is kept and a replaced value stays in its old place. For example,
            // stored "a=1; b=2" plus headers "b=3; Path=/" and "c=4" gives "a=1; b=3; c=4".
            Map<String, String> cookies = new LinkedHashMap<>();
            for (String pair : sp.getString(host, "").split(";")) {
                put(cookies, pair);
            }
            for (String header : headers) {
                // The split with limit 2 keeps only name=value, dropping Path, Expires and
                // Max-Age. A stored cookie therefore stays until a later one with the same name
                // replaces it.
                put(cookies, header.split(";", 2)[0]);
            }
            StringBuilder sb = new StringBuilder();
            for (String pair : cookies.values()) {
                sb.append(sb.length() > 0 ? "; " : "").append(pair);
            }
            // apply() writes in the background and does not report failure.
            sp.edit().putString(host, sb.toString()).apply();
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        // Pieces with no '=' or an empty name are skipped; this also discards the single empty
        // piece produced by splitting an empty stored string.
        pair = pair.trim();
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair);
        }
    }
}
