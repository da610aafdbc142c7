/*
 * Holds one static Retrofit and ApiService pair for the current base URL. Both are rebuilt when
 * C.baseurl.URL_ROOT no longer matches mBaseUrl. The OkHttp client saves and adds cookies, retries
 * failed connections and uses 20-second timeouts. applySchedulers gives each instance one shared
 * transformer. It subscribes on the io scheduler, observes on the main thread and runs every
 * BaseResponseVo through flatResponse, which emits the parsed data or an APIException.
 * applySchedulers stores the target type in instance fields that the transformer reads when
 * compose applies it, so the two calls must run back to back on one thread.
 */
package com.solrino.chake.library.http;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.exception.APIException;
import com.solrino.chake.library.http.interceptor.AddCookiesInterceptor;
import com.solrino.chake.library.http.interceptor.SaveCookiesInterceptor;
import com.solrino.chake.library.http.service.ApiService;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.GsonUtil;
import com.solrino.chake.library.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * Written by every applySchedulers call and read when the transformer is applied; a later
     * request's call overwrites them.
     */
    private Class tClazz;
    private TypeToken tTypeT;
    private static ApiService service;
    /**
     * Set only by getRetrofit after a successful build; getService compares it with URL_ROOT to
     * decide whether to rebuild.
     */
    private static String mBaseUrl;
    private static Retrofit retrofit;


    protected HttpClient() {
    }

    /**
     * Built on the first call against C.baseurl.URL_ROOT, and built again when URL_ROOT has
     * changed since; otherwise later calls return the same service.
     */
    public static ApiService getService() {
        // For example, if URL_ROOT changes from A to B, the equality test fails and getRetrofit(B)
        // builds a new Retrofit and sets mBaseUrl to B. Later calls then find a match and return
        // the cached service.
        if (null == service || !C.baseurl.URL_ROOT.equals(mBaseUrl)) {
            synchronized (HttpClient.class) {
                if (null == service || !C.baseurl.URL_ROOT.equals(mBaseUrl)) {
                    //创建ApiService
                    Log.e("yellow", "zzzzzzzz========false");
                    service = getRetrofit(C.baseurl.URL_ROOT).create(ApiService.class);
                }
            }
        }

        return service;
    }


    private static Retrofit getRetrofit(String baseUrl) {
        // On the first call retrofit is null, so the check stops before calling equals on a null
        // mBaseUrl.
        if (retrofit == null || !mBaseUrl.equals(baseUrl)) {
            synchronized (HttpClient.class) {
                if (retrofit == null || !mBaseUrl.equals(baseUrl)) {
                    retrofit = null;
                    // Each rebuild also creates a new OkHttpClient through buildOKHttpClient.
                    retrofit = new Retrofit
                            .Builder()
                            .client(buildOKHttpClient())
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    mBaseUrl = baseUrl;
                }
            }
        }
        return retrofit;


    }

    /**
     * 创建OKHttpClient
     *
     * @return OkHttpClient
     */
    private static OkHttpClient buildOKHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        Log.e("yellow", "xxxxxxx========falsefalse");
        return builder
                .addInterceptor(new SaveCookiesInterceptor(Utils.getContext()))  // 获取并保存Cookie到本地
                .addInterceptor(new AddCookiesInterceptor(Utils.getContext()))    // 自定义拦截器,添加Cookie
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Success means status 1. With a Class, data.toString() is parsed as JSON into that class.
     * With a TypeToken, the whole envelope from toJson() is parsed, so the token must describe the
     * full response, not just data. A successful reply with null data, or any status other than 1,
     * gives an APIException carrying status and message. onError disposes the emitter, so the
     * later isDisposed check skips onComplete.
     */
    public <T> Observable<T> flatResponse(final BaseResponseVo response, final Class clazz, final TypeToken<T> typeT) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                if (response.isSuccess()) {

                    if (!emitter.isDisposed()) {
                        Object data = response.getData();
                        if (data != null) {
                            Object t;
                            if (typeT == null) {
                                t = GsonUtil.getGson().fromJson(data.toString(), clazz);
                            } else {
                                t = GsonUtil.getGson().fromJson(response.toJson(), typeT.getType());
                            }
                            emitter.onNext((T) t);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new APIException(response.getStatus(), response.getMessage()));
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new APIException(response.getStatus(), response.getMessage()));
                    }

                }
            }
        });
    }


    /**
     * Created lazily under the class lock and then reused by every applySchedulers call on this
     * instance.
     */
    private ObservableTransformer transformer;

    public <T, R> ObservableTransformer<T, R> applySchedulers(Class<T> clazz, TypeToken<R> typeT) {
        // The transformer is built once; each request takes the types of its own applySchedulers
        // call when compose applies the transformer to it, right after this call.
        this.tClazz = clazz;
        this.tTypeT = typeT;
        if (null == transformer) {
            synchronized (HttpClient.class) {
                if (null == transformer) {
                    transformer = new ObservableTransformer() {
                        @Override
                        public ObservableSource apply(@NonNull Observable observable) {
                            // Copied into finals when compose applies the transformer. The flatMap
                            // runs later, when the reply arrives, and by then another
                            // applySchedulers call may have changed the fields.
                            final Class requestClazz = tClazz;
                            final TypeToken requestTypeT = tTypeT;
                            // The network call runs on the io scheduler. Because observeOn comes
                            // before flatMap, flatResponse and its Gson parsing run on the main
                            // thread.
                            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(new Function<BaseResponseVo, ObservableSource<R>>() {
                                        @Override
                                        public ObservableSource<R> apply(@NonNull BaseResponseVo response) throws Exception {
                                            return flatResponse(response, requestClazz, requestTypeT);

                                        }
                                    });

                        }
                    };
                }
            }

        }

        return transformer;
    }


}
