/*
 * Reads the cookie string saved for the request URL's host and attaches it before the request
 * continues down the OkHttp chain.
 */
package com.solrino.chake.library.http.interceptor;

import android.content.Context;

import com.solrino.chake.library.C;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies SaveCookiesInterceptor stored for the request's host as a Cookie header.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The preference key is the bare host, the same key SaveCookiesInterceptor writes. Ports
        // and paths are ignored, and a null context sends no cookies.
        String cookies = context == null ? "" : context.getSharedPreferences(C.cookieStorage.COOKIE_PREF, Context.MODE_PRIVATE)
                .getString(request.url().host(), "");
        if (cookies.length() > 0) {
            // header() replaces any Cookie header already on the request rather than adding a
            // second one.
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        return chain.proceed(request);
    }
}
