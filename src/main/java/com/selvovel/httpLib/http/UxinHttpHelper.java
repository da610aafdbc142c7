/*
 * Wraps OkHttpUtils request builders for form-encoded POST and GET, file download and multipart
 * upload, each with an asynchronous form that hands the call to a callback and a synchronous form
 * that returns the body text or a file. Before every post and get, changeOkHttpClient uses
 * reflection to put the config's OkHttpClient into the OkHttpUtils singleton. That field is shared
 * by the whole process, so the client stays set until another call replaces it, and downloads and
 * uploads run on whichever client is there at the time. Build and execute failures are wrapped in
 * UxinException, and a failed synchronous response is reported as an UnknownServiceException
 * carrying the status code.
 */
package com.selvovel.httpLib.http;

import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.httpLib.callback.CallbackUxin;
import com.selvovel.httpLib.callback.RequestUrlParamBean;
import com.selvovel.httpLib.callback.UxinFileCallback;
import com.selvovel.httpLib.utils.UxinException;
import com.selvovel.httpLib.utils.UxinHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本类仅供{@link UxinHttpSender}调用，请不要在外部调用
 */
@SuppressWarnings("ALL")
class UxinHttpHelper {

    private static final String TAG = "UxinHttpHelper";

    /**
     * post提交(异步)
     */
    static void post(String url, Map<String, String> params, CallbackUxin callback, HttpSDKConfig httpConfig)
            throws UxinException {
        try {
            changeOkHttpClient(httpConfig);
            RequestCall requestCall = OkHttpUtils.post().url(url).params(params).build();
            // With a null callback the call is built but never executed, so nothing is sent.
            if (callback != null) {
                requestCall.execute(callback);
                // The request bean is attached after execute(callback) has already started the
                // asynchronous call.
                RequestUrlParamBean request = new RequestUrlParamBean();
                request.setUrl(url);
                request.setParam(params);
                callback.setRequest(request);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    /**
     * 利用反射替换OkHttpUtils的成员变量mOkHttpClient
     */
    private static void changeOkHttpClient(HttpSDKConfig httpConfig)
            throws NoSuchFieldException, IllegalAccessException {
        // The swap happens only when both the config and its client are non-null; otherwise the
        // singleton keeps whatever client an earlier call left there, possibly one from a
        // different config.
        if (httpConfig != null && httpConfig.getOkHttpClient() != null) {
            // The name must match the private field inside OkHttpUtils; if it is absent,
            // NoSuchFieldException is thrown and callers wrap it into UxinException.
            Field reflectClientField = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            reflectClientField.setAccessible(true);
            reflectClientField.set(OkHttpUtils.getInstance(), httpConfig.getOkHttpClient());
        }
    }

    /**
     * Synchronous form-encoded POST that returns the whole body as a String, but only for a
     * successful status, which OkHttp defines as 200 to 299.
     */
    static String post(String url, Map<String, String> params, HttpSDKConfig httpConfig)
            throws UxinException {
        Response response;
        try {
            changeOkHttpClient(httpConfig);
            response = OkHttpUtils.post().url(url).params(params).build().execute();
        } catch (Exception e) {
            throw new UxinException(e);
        }
        // string() reads the body fully and closes it, so the success path needs no explicit
        // close.
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new UxinException(e);
            }
        } else {
            // Closing the body of an unsuccessful response releases its connection before the
            // error is thrown.
            if (response != null) {
                response.body().close();
            }
            // A 404 yields the message "code=404"; the null case yields "code=null Response".
            throw new UxinException(
                    new UnknownServiceException("code=" + ((response == null) ? "null Response" : response.code())));
        }
    }

    /**
     * get请求(异步)
     */
    static void get(String url, Map<String, String> params, CallbackUxin callback, HttpSDKConfig httpConfig)
            throws UxinException {
        try {
            changeOkHttpClient(httpConfig);
            RequestCall requestCall = OkHttpUtils.get().url(url).params(params).build();
            if (callback != null) {
                requestCall.execute(callback);
                RequestUrlParamBean request = new RequestUrlParamBean();
                request.setUrl(url);
                request.setParam(params);
                callback.setRequest(request);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    /**
     * Same flow as the synchronous post, built through the GET builder.
     */
    static String get(String url, Map<String, String> params, HttpSDKConfig httpConfig) throws UxinException {
        Response response;
        try {
            changeOkHttpClient(httpConfig);
            response = OkHttpUtils.get().url(url).params(params).build().execute();
        } catch (Exception e) {
            throw new UxinException(e);
        }
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new UxinException(e);
            }
        } else {
            if (response != null) {
                response.body().close();
            }
            throw new UxinException(
                    new UnknownServiceException("code=" + ((response == null) ? "null Response" : response.code())));
        }
    }

    /**
     * 下载文件
     */
    static void downloadFile(String url, UxinFileCallback uxinFileCallback)
            throws UxinException {
        try {
            // No changeOkHttpClient call here, so the download runs on whichever client the
            // singleton currently holds.
            OkHttpUtils.get().url(url).build().execute(uxinFileCallback);
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    /**
     * 下载文件(同步)
     *
     * @return 返回下载到本地的文件
     */
    static File downloadFile(String url, String destFileDir, String destFileName)
            throws UxinException {
        // A plain OkHttp Request is built directly rather than through an OkHttpUtils builder, but
        // it is still executed on the singleton's current client.
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).get().build();
        Response response = null;
        try {
            Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
            response = call.execute();
        } catch (Exception e) {
            throw new UxinException(e);
        }
        // No status check is made; any non-null response, whatever its code, is handed to
        // saveFile.
        if (response != null) {
            return UxinHttpUtils.saveFile(response, destFileDir, destFileName);
        } else {
            throw new UxinException(
                    new UnknownServiceException("code=" + ((response == null) ? "null Response" : response.code())));
        }
    }

    /**
     * 通过表单上传带文件的post请求（异步）
     *
     * @param url           上传地址
     * @param fileFormName  上传文件形参的名字
     * @param uploadFile    要上传的文件
     * @param newFileName   上传的文件重命名（传null或者空字符串则取uploadFile的原本文件名称）
     * @param callbackUxin 回调
     */
    static void uploadForm(String url,
                           Map<String, String> params,
                           String fileFormName,
                           File uploadFile,
                           String newFileName,
                           CallbackUxin callbackUxin)
            throws UxinException {
        // This check runs outside the try, so a missing file surfaces as an unchecked
        // RuntimeException rather than UxinException, and a null uploadFile throws
        // NullPointerException.
        if (!uploadFile.exists()) {
            throw new RuntimeException("要上传的文件不存在!");
        }
        // Blank names also fall back, for example "  " becomes uploadFile.getName().
        if (newFileName == null || newFileName.trim().equals("")) {
            newFileName = uploadFile.getName();
        }
        // Every param is copied into the headers as well, so {"token":"abc"} is sent both as a
        // form field and as the header token: abc.
        Map<String, String> headers = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                headers.put(key, params.get(key));
            }
        }
        try {
            RequestCall requestCall = OkHttpUtils.post()
                    .addFile(fileFormName, newFileName, uploadFile)
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build();
            // As in the other asynchronous methods, a null callback means the built call is never
            // executed.
            if (callbackUxin != null) {
                requestCall.execute(callbackUxin);
                RequestUrlParamBean request = new RequestUrlParamBean();
                request.setUrl(url);
                request.setParam(params);
                callbackUxin.setRequest(request);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    /**
     * 通过表单上传带文件的post请求（同步）
     *
     * @return 对方服务器返回的字符串表示值
     */
    static String uploadForm(String url,
                             Map<String, String> params,
                             String fileFormName,
                             File uploadFile,
                             String newFileName)
            throws UxinException {
        // Same existence and file-name rules as the asynchronous upload.
        if (!uploadFile.exists()) {
            throw new RuntimeException("要上传的文件不存在!");
        }
        if (newFileName == null || newFileName.trim().equals("")) {
            newFileName = uploadFile.getName();
        }
        Map<String, String> headers = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                headers.put(key, params.get(key));
            }
        }
        Response response;
        try {
            response = OkHttpUtils.post()
                    .addFile(fileFormName, newFileName, uploadFile)
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .execute();
            // The UxinException thrown in the else branch is inside the try, so the catch below
            // wraps it again in a second UxinException.
            if (response != null && response.isSuccessful()) {
                return response.body().string();
            } else {
                if (response != null) {
                    response.body().close();
                }
                throw new UxinException(
                        new UnknownServiceException("code=" + ((response == null) ? "null Response" : response.code())));
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

}
