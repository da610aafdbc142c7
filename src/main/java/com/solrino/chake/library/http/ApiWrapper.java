/*
 * Builds Retrofit request Observables for GET, form POST and multipart image upload, all sent
 * through the shared ApiService from HttpClient.getService(). Each request is composed with
 * applySchedulers, so the BaseResponseVo reply is turned into the caller's Class or TypeToken
 * type, or into an APIException. Every method except the upload first passes params through
 * commonParamsInterceptor to add the stored token. The Class overloads and the TypeToken POST
 * catch exceptions raised while building and return null. The other TypeToken methods let those
 * exceptions reach the caller.
 */
package com.solrino.chake.library.http;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.utils.FileUtils;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.SPUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiWrapper extends HttpClient {


    /*
    * 公共参数
    * */
    private static Map commonParamsInterceptor(Map params) {


        // Null params become a new map, otherwise the caller's map is changed in place. "token" is
        // put only when the stored string is non-empty; for example, an empty stored token leaves
        // the map with only the caller's keys.
        if (params == null) {
            params = new HashMap<String, Object>();

            //添加token
            String token_checkk = SPUtils.getInstance().getString("sp_token");
            if (token_checkk != null && token_checkk.length() > 0) {
                params.put("token", SPUtils.getInstance().getString("sp_token"));
            }
        } else {
            //添加token
            String token_checkk = SPUtils.getInstance().getString("sp_token");
            if (token_checkk != null && token_checkk.length() > 0) {
                params.put("token", SPUtils.getInstance().getString("sp_token"));
            }
        }

        return params;

    }

    /**
     * post 请求数据
     *
     * @param clazz 数据class
     */
    public Observable excutePost(String fullUrl, Map params, Class clazz) {
        // Stays null when getService, executePost or compose throws, so callers must handle a null
        // Observable; the failure only reaches the log.
        Observable observable = null;
        try {
            observable = getService()
                    .executePost(fullUrl, commonParamsInterceptor(params))
                    .compose(this.applySchedulers(clazz, null));
        } catch (Exception ex) {
            LogUtils.e("xxxxxxxxxxxxxxxxx====================" + ex.getMessage());
        }
        return observable;
    }


    /**
     * post 请求数据
     *
     * @param typeT 数据class
     */
    public <T> Observable excutePost(String fullUrl, Map params, TypeToken<T> typeT) {
        Observable observable = null;
        try {
            // applySchedulers is called with a null Class here, so flatResponse takes the
            // TypeToken path and parses the whole response JSON.
            observable = getService()
                    .executePost(fullUrl, commonParamsInterceptor(params))
                    .compose(this.applySchedulers(null, typeT));
        } catch (Exception e) {
            LogUtils.e("xxxxxxxxxxxxxxxxx====================" + e.getMessage());
        }
        return observable;
    }


    /**
     * get 请求数据
     *
     * @param clazz 数据class
     */
    public Observable excuteGet(String fullUrl, Map params, Class clazz) {
        Observable observable = null;
        try {
            observable = getService()
                    .executeGet(fullUrl, commonParamsInterceptor(params))
                    .compose(this.applySchedulers(clazz, null));
        } catch (Exception ex) {
            LogUtils.e("xxxxxxxxxxxxxxxxx====================" + ex.getMessage());
        }
        return observable;
    }


    /**
     * 上传图片
     *
     * @param typeT 数据class
     */
    public <R> Observable excuteUploadImg(String fullUrl, String filePath, String upLoadKey, TypeToken<R> typeT) {

        // The file is sent as a single part named upLoadKey, carrying the file's own name. The
        // media type is always image/png, whatever the file's extension. No params or token are
        // added to this request.
        List<MultipartBody.Part> partList = new ArrayList<>();
        File file = new File(filePath);
        FileUtils.isFile(file);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(upLoadKey, file.getName(), requestBody);
        partList.add(part);

        return getService().executeUpLoadImg(fullUrl, partList).compose(this.applySchedulers(null, typeT));
    }


    /**
     * get 请求数据
     *
     * @param typeT 数据class
     */
    public <T> Observable excuteGet(String fullUrl, Map params, TypeToken<T> typeT) {

        // Has no try/catch, so an exception from getService or compose reaches the caller instead
        // of producing null.
        return getService()
                .executeGet(fullUrl, commonParamsInterceptor(params))
                .compose(this.applySchedulers(null, typeT));

    }


    /**
     * get 四个参数 请求数据
     *
     * @param typeT 数据class
     */
    public <T> Observable excuteFourParamsGet(String fullUrl, Map params, TypeToken<T> typeT) {

        // Goes through executeFourParamsGet, whose replies map to BaseResponseForParamsVo. The
        // TypeToken path serialises the whole response, so score and money can reach the parsed
        // result.
        return getService()
                .executeFourParamsGet(fullUrl, commonParamsInterceptor(params))
                .compose(this.applySchedulers(null, typeT));

    }
}
