/*
 * Declares the Retrofit endpoints. Each method appends fullUrl to the base URL, and encoded=true
 * keeps characters such as slashes in that path without escaping them. GET maps become query
 * parameters, the POST map is sent as form fields, and the upload sends a list of multipart parts.
 * Every reply maps to BaseResponseVo, except executeFourParamsGet, which maps to
 * BaseResponseForParamsVo.
 */
package com.solrino.chake.library.http.service;

import com.solrino.chake.library.http.vo.BaseResponseForParamsVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("{fullUrl}")
    Observable<BaseResponseVo> executeGet(
            @Path(value = "fullUrl", encoded = true) String fullUrl
            , @QueryMap Map<String, String> map);


    @FormUrlEncoded
    @POST("{fullUrl}")
    Observable<BaseResponseVo> executePost(
            @Path(value = "fullUrl", encoded = true) String fullUrl
            , @FieldMap Map<String, String> map
    );


    @Multipart
    @POST("{fullUrl}")
    Observable<BaseResponseVo> executeUpLoadImg(@Path(value = "fullUrl", encoded = true) String fullUrl,
                                                @Part List<MultipartBody.Part> file_one
    );


    /**
     * get 四个参数 请求数据
     */
    @GET("{fullUrl}")
    Observable<BaseResponseForParamsVo> executeFourParamsGet(
            @Path(value = "fullUrl", encoded = true) String fullUrl, @QueryMap Map<String, String> map);


}
