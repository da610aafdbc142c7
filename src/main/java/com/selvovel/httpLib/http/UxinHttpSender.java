/*
 * Public entry point for HTTP calls. Asynchronous post and get go through CacheTask, which turns
 * params into a key-sorted String map and merges the config's custom variables. CacheTask can look
 * up a cache entry on a background thread, then on the UI thread either delivers the cached value
 * or completes the params through the config and dispatches to UxinHttpHelper. Synchronous post
 * and get complete the params immediately, call the helper, and can parse the JSON result into a
 * bean. Downloads and uploads are forwarded unchanged, with no param completion and no client
 * swap.
 */
package com.selvovel.httpLib.http;

import android.os.AsyncTask;

import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.httpLib.cache.UxinCacheBean;
import com.selvovel.httpLib.callback.CallbackUxin;
import com.selvovel.httpLib.callback.UxinFileCallback;
import com.selvovel.httpLib.utils.UxinException;
import com.selvovel.httpLib.utils.UxinHttpUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 统一网络请求
 */
public class UxinHttpSender {

    private static final String TAG = "UxinHttpSender";

    /**
     * As an int this is Integer.MIN_VALUE, and it is passed as the id argument of onResponse when
     * a cached value is delivered.
     */
    public static final int ID_FROM_CACHE = 0x80000000;

    /**
     * post提交(异步)
     *
     * @param url           请求url
     * @param params        请求参数
     * @param httpSDKConfig 请求时所需配置
     * @param callback      请求回调
     */
    public static void post(String url, Map<String, ? extends Object> params,
                            boolean needCache, HttpSDKConfig httpSDKConfig, CallbackUxin callback) {
        // Asynchronous calls check the config here, before the task is built; synchronous calls do
        // the same check inside getCompleteParams.
        if (httpSDKConfig == null) {
            throw new IllegalStateException("HttpConfig为空");
        }
        // The last argument true selects POST when the task dispatches.
        CacheTask task = new CacheTask(url, params, httpSDKConfig, callback, true);
        // needCache becomes the single element of doInBackground's varargs; an AsyncTask instance
        // can be executed only once, so each call creates a fresh task.
        task.execute(needCache);
    }

    /**
     * post请求(同步)
     *
     * @param url           url请求地址
     * @param params        参数Map
     * @param httpSDKConfig 请求时所需配置
     * @param clsOfT        返回类型所在的Class对象
     * @param <T>           返回类型
     * @return 返回泛型对象
     */
    public static <T> T post(String url, Map<String, ? extends Object> params, HttpSDKConfig httpSDKConfig
            , Class<T> clsOfT) throws UxinException {
        // getCompleteParams throws an unchecked IllegalStateException when the config is null.
        Map<String, String> map = getCompleteParams(httpSDKConfig, params, url);
        String result = UxinHttpHelper.post(url, map, httpSDKConfig);
        // The raw body is converted into clsOfT by UxinHttpUtils.json2Bean, using the same config.
        return UxinHttpUtils.json2Bean(result, clsOfT, httpSDKConfig);
    }

    /**
     * post请求(同步)
     *
     * @param url    请求url
     * @param params 请求参数
     * @return 返回String类型
     */
    public static String post(String url, Map<String, ? extends Object> params, HttpSDKConfig httpSDKConfig)
            throws UxinException {
        Map<String, String> map = getCompleteParams(httpSDKConfig, params, url);
        return UxinHttpHelper.post(url, map, httpSDKConfig);
    }

    /**
     * get请求(异步)
     *
     * @param url           请求url
     * @param params        请求参数
     * @param httpSDKConfig 请求时所需配置
     * @param callback      请求回调
     */
    public static void get(String url, Map<String, ? extends Object> params, boolean needCache, HttpSDKConfig httpSDKConfig,
                           CallbackUxin callback) {
        if (httpSDKConfig == null) {
            throw new IllegalStateException("HttpConfig为空");
        }
        // false selects GET when the task dispatches.
        CacheTask task = new CacheTask(url, params, httpSDKConfig, callback, false);
        task.execute(needCache);

    }

    /**
     * get请求(同步)
     *
     * @param url    url请求地址
     * @param params 参数Map
     * @param clsOfT 返回类型所在的Class对象
     * @param <T>    返回类型
     * @return 返回泛型对象
     */
    public static <T> T get(String url, Map<String, ? extends Object> params, HttpSDKConfig httpSDKConfig
            , Class<T> clsOfT) throws UxinException {
        Map<String, String> map = getCompleteParams(httpSDKConfig, params, url);
        String result = UxinHttpHelper.get(url, map, httpSDKConfig);
        return UxinHttpUtils.json2Bean(result, clsOfT, httpSDKConfig);
    }

    /**
     * get请求(同步)
     *
     * @param url    请求url
     * @param params 请求参数
     * @return 返回String类型
     */
    public static String get(String url, Map<String, ? extends Object> params, HttpSDKConfig httpSDKConfig)
            throws UxinException {
        Map<String, String> map = getCompleteParams(httpSDKConfig, params, url);
        return UxinHttpHelper.get(url, map, httpSDKConfig);
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, UxinFileCallback uxinFileCallback)
            throws UxinException {
        // No config is involved, so no param completion or client swap happens for downloads.
        UxinHttpHelper.downloadFile(url, uxinFileCallback);
    }

    /**
     * 下载文件(同步)
     *
     * @return 返回下载到本地的文件
     */
    public static File downloadFile(String url, String destFileDir, String destFileName)
            throws UxinException {
        return UxinHttpHelper.downloadFile(url, destFileDir, destFileName);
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
    public static void uploadForm(String url,
                                  Map<String, String> params,
                                  String fileFormName,
                                  File uploadFile,
                                  String newFileName,
                                  CallbackUxin callbackUxin)
            throws UxinException {
        // Upload params are passed as given; they do not go through getCompleteParams, so custom
        // variables are not added.
        UxinHttpHelper.uploadForm(url, params, fileFormName, uploadFile, newFileName, callbackUxin);
    }

    /**
     * 通过表单上传带文件的post请求（同步）
     *
     * @return 对方服务器返回的字符串表示值
     */
    public static String uploadForm(String url,
                                    Map<String, String> params,
                                    String fileFormName,
                                    File uploadFile,
                                    String newFileName)
            throws UxinException {
        return UxinHttpHelper.uploadForm(url, params, fileFormName, uploadFile, newFileName);
    }

    /**
     * 获取最原始的、简单的的请求参数
     */
    private static TreeMap<String, String> getSimpleParam(Map<? extends Object,
            ? extends Object> map, HttpSDKConfig httpSDKConfig) {
        // The TreeMap orders keys by natural String order, for example {"b":1,"a":null} becomes
        // {a="", b="1"}.
        TreeMap<String, String> param = new TreeMap<>();
        if (map != null) {
            for (Map.Entry<? extends Object, ? extends Object> entry : map.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries with null keys are dropped, while null values are kept as empty strings.
                if (key == null) {
                    continue;
                }
                if (value == null) {
                    param.put(key.toString(), "");
                } else {
                    param.put(key.toString(), value.toString());
                }
            }
        }
        // Custom variables are added last, so they override caller entries with the same key:
        // caller "v"="1" with custom "v"="2" ends as "2".
        if (httpSDKConfig != null && httpSDKConfig.getCustomVariables() != null) {
            param.putAll(httpSDKConfig.getCustomVariables());
        }
        return param;
    }

    /**
     * 获取最终请求参数
     */
    private static Map<String, String> getCompleteParams(HttpSDKConfig httpSDKConfig,
                                                         Map<String, ? extends Object> params, String url) throws UxinException {
        if (httpSDKConfig == null) {
            throw new IllegalStateException("HttpConfig为空");
        }
        TreeMap<String, String> param = getSimpleParam(params, httpSDKConfig);

        // The config receives the sorted map and the url and returns the map that is actually
        // sent.
        return httpSDKConfig.getCompleteParam(param, url);
    }

    /**
     * Runs the optional cache lookup off the UI thread, then in onPostExecute on the UI thread
     * decides between the cached value and a network request.
     */
    private static class CacheTask extends AsyncTask<Boolean, Void, UxinCacheBean> {

        private String url;
        private HttpSDKConfig httpSDKConfig;
        /**
         * Only the flattened params are stored here; getCompleteParam runs later, just before
         * dispatch, so its result reflects the time of sending.
         */
        private TreeMap<String, String> param;
        private CallbackUxin callback;
        private boolean mPostRequest;

        private CacheTask(String url, Map<String, ? extends Object> param, HttpSDKConfig httpSDKConfig,
                          CallbackUxin callbackUxin, boolean postRequest) {
            this.url = url;
            this.httpSDKConfig = httpSDKConfig;
            // getSimpleParam builds a new TreeMap, so later changes to the caller's map do not
            // reach this task.
            this.param = getSimpleParam(param, httpSDKConfig);
            this.callback = callbackUxin;
            this.mPostRequest = postRequest;

            // The config is set on the callback at construction, before any cache lookup or
            // response.
            if (this.callback != null) {
                this.callback.setHttpSDKConfig(httpSDKConfig);
            }
        }

        @Override
        protected UxinCacheBean doInBackground(Boolean... booleans) {
            boolean needCache = booleans[0];
            // When needCache is true the config must supply a cache callback, otherwise a
            // NullPointerException is thrown here; a null result means a cache miss.
            return needCache ?
                    httpSDKConfig.getUxinCacheCallback().getCache(url, param) : null;
        }


        @Override
        protected void onPostExecute(UxinCacheBean cacheBean) {
            // The network path is taken whenever there is no cache entry or no callback.
            if (cacheBean == null || callback == null) {
                Map<String, String> map = httpSDKConfig.getCompleteParam(param, url);
                try {
                    if (mPostRequest) {
                        UxinHttpHelper.post(url, map, callback, httpSDKConfig);
                    } else {
                        UxinHttpHelper.get(url, map, callback, httpSDKConfig);
                    }
                } catch (UxinException exception) {
                    // The callback can be null on this path, so the error is dropped in that case.
                    if (callback != null) {
                        callback.onDoError(exception);
                    }
                }
                return;
            }
            callback.setCacheBean(cacheBean);
            // When onCacheFound returns true, the cached value is delivered with ID_FROM_CACHE and
            // no request is sent; when it returns false, the request still goes out and the
            // callback keeps the cache bean.
            if (callback.onCacheFound(cacheBean)) {
                callback.onResponse(cacheBean.cacheValue, ID_FROM_CACHE);
                return;
            }
            // Here the callback is known to be non-null, so the error below is reported without a
            // null check.
            Map<String, String> map = httpSDKConfig.getCompleteParam(param, url);
            try {
                if (mPostRequest) {
                    UxinHttpHelper.post(url, map, callback, httpSDKConfig);
                } else {
                    UxinHttpHelper.get(url, map, callback, httpSDKConfig);
                }
            } catch (UxinException exception) {
                callback.onDoError(exception);
            }
        }
    }

}
