/*
 * Base for presenters that run network requests and a socket session on behalf of a BaseView. Each
 * execute method takes an Observable from ApiWrapper and binds it to the hosting activity until
 * DESTROY. It passes every emission, error message and completion to the view, tagged with the
 * caller's task code. The doTask*ContentBean methods build a Gson TypeToken from classes at
 * runtime and hand it to those methods. excuteInitSocket opens the socket, and on success starts
 * executeHeartCheck. executeHeartCheck sends a heartbeat every 60 seconds and turns the reply's
 * method name into a CarDetailsBidEvent on EventBus. The lifecycle binding comes from mContext, so
 * these calls need mContext to be a LifecycleProvider and must run before doDestroy.
 */
package demo.choose.image.yellow.com.basemodule.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.ApiSocketWrapper;
import com.solrino.chake.library.http.ApiWrapper;
import com.solrino.chake.library.http.ParameterizedTypeImpl;
import com.solrino.chake.library.http.vo.BaseResponseSocketVo;
import com.solrino.chake.library.socket.SocketClient;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.StringUtils;

import demo.choose.image.yellow.com.basemodule.ui.event.CarDetailsBidEvent;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter {
    /**
     * These are public so that subclasses share them. Each presenter gets its own HTTP and socket
     * wrappers in the constructor.
     */
    public ApiWrapper mApiWrapper;
    public ApiSocketWrapper mApiSocketWrapper;
    public Context mContext;
    public BaseView mBaseView;

    protected BasePresenter(Context mContext, BaseView baseView) {
        this.mContext = mContext;
        mBaseView = baseView;
        mApiWrapper = new ApiWrapper();
        mApiSocketWrapper = new ApiSocketWrapper();
    }

    /**
     * Returns mContext cast to LifecycleProvider when it implements that interface, and otherwise
     * returns null. After doDestroy it always returns null. Callers below use the result directly
     * without checking for null.
     */
    public LifecycleProvider getActivityLifecycleProvider() {
        LifecycleProvider lifecycleProvider = null;
        if (mContext != null && mContext instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) mContext;
        }
        return lifecycleProvider;
    }

    /**
     * clazz is passed unchanged to ApiWrapper.excutePost. bindUntilEvent(DESTROY) ends the stream
     * when the activity is destroyed, so callbacks stop reaching the view after that. The
     * Disposable from onSubscribe is not stored, so the lifecycle binding is the only way the
     * request is cancelled.
     */
    public void executePost(String taskUrl, final int taskCode, Map params, Class clazz) {
        mApiWrapper.excutePost(taskUrl, params, clazz)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is forwarded, and getMessage can be null for some
                        // exceptions. onComplete, by contrast, carries no task code.
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * Same flow as the Class variant, but it takes a TypeToken so that a generic response type can
     * be described.
     */
    public <T> void executePost(String taskUrl, final int taskCode, Map params, TypeToken<T> typeT) {
        mApiWrapper.excutePost(taskUrl, params, typeT)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * GET counterpart of executePost(Class). It has the same lifecycle binding and the same
     * callbacks to the view.
     */
    public void executeGet(String taskUrl, final int taskCode, Map params, Class clazz) {
        mApiWrapper.excuteGet(taskUrl, params, clazz)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * GET with a TypeToken; doTaskGetContentBean uses this method.
     */
    public <T> void executeGet(String taskUrl, final int taskCode, Map params, TypeToken<T> typeT) {
        mApiWrapper.excuteGet(taskUrl, params, typeT)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * Uses ApiWrapper.excuteFourParamsGet; doTaskPostParamsContentBean uses this method.
     */
    public <T> void executeFourParamsGet(String taskUrl, final int taskCode, Map params, TypeToken<T> typeT) {
        mApiWrapper.excuteFourParamsGet(taskUrl, params, typeT)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * Uploads the file at filePath under the form key upLoadKey. The result goes to the view like
     * any other task result.
     */
    public <R> void executeUpload(String taskUrl, final int taskCode, String filePath, String upLoadKey, TypeToken<R> typeT) {
        mApiWrapper.excuteUploadImg(taskUrl, filePath, upLoadKey, typeT)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object baseResponE) {
                        mBaseView.onResult(baseResponE, taskCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onError(e.getMessage(), taskCode);
                    }

                    @Override
                    public void onComplete() {
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * time is in seconds and is truncated to whole milliseconds. For example, 1.5 gives 1500 ms,
     * and 0.0004 gives 0 ms, which fires at once. The timer emits off the main thread, so
     * observeOn moves Routers.open and onComplete onto the UI thread.
     */
    public void excuteDelayPost(float time, final String url) {
        Observable.timer((long) (time * 1000), TimeUnit.MILLISECONDS)
                .compose(getActivityLifecycleProvider().<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        Routers.open(mContext, url);
                        mBaseView.onComplete();
                    }
                });
    }

    /**
     * 创建socket
     */
    public <T> void excuteInitSocket(final int taskCode, HashMap<String, Object> params, Activity activity, final TypeToken<T> typeT) {
        // A successful connect starts the heartbeat loop. A connect error is only logged and is
        // not reported to the view.
        mApiSocketWrapper.excuteInitSocket(params, activity, typeT, new SocketClient.Callback() {
            @Override
            public void onSocketResult(Object msg) {
                executeHeartCheck(typeT);
                LogUtils.e("yellow========excuteInitSocket succ============", msg.toString());
            }

            @Override
            public void onSocketError(String msg) {
                LogUtils.e("yellow========error============", msg.toString());
            }
        });
    }

    /**
     * Replies and errors from this send are only logged; nothing reaches the view or EventBus.
     */
    public <T> void excuteSendSocket(final int taskCode, HashMap<String, Object> params, final TypeToken<T> typeT) {
        mApiSocketWrapper.excuteSendSocket(params, typeT, new SocketClient.Callback() {
            @Override
            public void onSocketResult(Object msg) {
                LogUtils.e("yellow========onSendSocketResult============", msg.toString());
            }

            @Override
            public void onSocketError(String msg) {
                LogUtils.e("yellow========onSendSocketResult============", msg.toString());
            }
        });
    }

    /**
     * 心跳检测
     */
    public <T> void executeHeartCheck(final TypeToken<T> typeT) {
        // The catch covers only building and subscribing the interval. Code inside accept runs
        // later on the interval's scheduler and its exceptions do not reach this catch.
        try {
            // One map is reused on every tick. It is refilled with the same three keys at the
            // start of each tick, so the clear after each send does not affect the next heartbeat.
            final HashMap<String, Object> heartMap = new HashMap<>();
            // The first tick fires immediately, then one fires every 60 seconds until the activity
            // reaches DESTROY.
            Observable
                    .interval(0, 60, TimeUnit.SECONDS)
                    .compose(getActivityLifecycleProvider().<Long>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            LogUtils.e("yellow========executeHeartCheck============");
                            heartMap.put("method", "socket.heartbeat");
                            heartMap.put("id", C.taskCode.SOCKET_HEARTBEAT);
                            heartMap.put("data", "");
                            // A heartbeat is sent only while a non-empty "sp_token" is stored;
                            // otherwise the tick only logs.
                            if(!StringUtils.isEmpty(SPUtils.getInstance().getString("sp_token"))){
                                mApiSocketWrapper.excuteSendSocket(heartMap, typeT, new SocketClient.Callback() {
                                    @Override
                                    public void onSocketResult(Object msg) {
                                        // The cast assumes the socket wrapper delivers a
                                        // BaseResponseSocketVo. A reply of any other type throws
                                        // ClassCastException here.
                                        BaseResponseSocketVo vo = (BaseResponseSocketVo) msg;
                                        LogUtils.e("yellow========onSocketResult============", msg.toString());
                                        String method = vo.getMethod();
                                        // Plain heartbeat replies are ignored. Each other known
                                        // method name maps to its own event code, and the "_zb"
                                        // names have separate codes. Every event carries
                                        // vo.getData(). A null or unknown method name posts
                                        // nothing.
                                        if (method != null && method.equals("heartbeat")) {
                                            //心跳

                                        } else if (method != null && method.equals("new_car")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_NEW_CAR, vo.getData()));

                                        } else if (method != null && method.equals("new_car_zb")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_NEW_CAR_ZB, vo.getData()));

                                        } else if (method != null && method.equals("bid_start")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_START, vo.getData()));

                                        } else if (method != null && method.equals("bid_start_zb")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_START_ZB, vo.getData()));

                                        } else if (method != null && method.equals("bid_stop")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_STOP, vo.getData()));

                                        } else if (method != null && method.equals("bid_stop_zb")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_STOP_ZB, vo.getData()));

                                        } else if (method != null && method.equals("bid_succeed")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_SUCCEED, vo.getData()));

                                        } else if (method != null && method.equals("bid_succeed_zb")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_SUCCEED_ZB, vo.getData()));

                                        } else if (method != null && method.equals("bid_failed")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_FAILED, vo.getData()));

                                        } else if (method != null && method.equals("bid_failed_zb")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_BID_FAILED_ZB, vo.getData()));

                                        } else if (method != null && method.equals("logout")) {
                                            EventBus.getDefault().post(new CarDetailsBidEvent(C.taskCode.SOCKET_LOGOUT, vo.getData()));

                                        }

                                    }

                                    @Override
                                    public void onSocketError(String msg) {
                                        LogUtils.e("yellow========onHeartSocketError============", msg.toString());
                                    }
                                });
                                heartMap.clear();
                            }
                        }
                    });
        } catch (Exception ex) {
            //socket断开 重新连接socket
            LogUtils.e("yellow========onHeartSocketError  socket init again============", ex.getMessage());
            // Recovery reopens the socket with empty params, and a successful reconnect starts a
            // new heartbeat. The cast requires mContext to be an Activity.
            excuteInitSocket(C.taskCode.SOCKET_INIT_CODE, new HashMap<String, Object>(), (Activity) mContext, new TypeToken<BaseResponseSocketVo>() {
            });
        }
    }

    /**
     * Gson's TypeToken(Type) constructor is not public, so reflection with setAccessible is used
     * to create a token for ParameterizedTypeImpl(baseClazz, clazz). If this fails, the view gets
     * an error with the given code, yet executeGet still runs with typeToken left null.
     */
    public void doTaskGetContentBean(String url, int code, HashMap<String, String> params, Class[] clazz,
                                     Class baseClazz) {
        TypeToken typeToken = null;
        try {
            Constructor<TypeToken> ctor = TypeToken.class.getDeclaredConstructor(Type.class);
            ctor.setAccessible(true);
            typeToken = ctor.newInstance(new ParameterizedTypeImpl(baseClazz, clazz));
        } catch (Exception e) {
            mBaseView.onError("详情获取失败。", code);
        }
        executeGet(url, code, params, typeToken);
    }

    /**
     * Same token building as doTaskGetContentBean, but the request is sent through executePost.
     */
    public void doTaskPostContentBean(String url, int code, HashMap<String, String> params, Class[] clazz,
                                      Class baseClazz) {
        TypeToken typeToken = null;
        try {
            Constructor<TypeToken> ctor = TypeToken.class.getDeclaredConstructor(Type.class);
            ctor.setAccessible(true);
            typeToken = ctor.newInstance(new ParameterizedTypeImpl(baseClazz, clazz));
        } catch (Exception e) {
            mBaseView.onError("详情获取失败。", code);
        }
        executePost(url, code, params, typeToken);
    }

    /**
     * Same token building again, sent through executeFourParamsGet.
     */
    public void doTaskPostParamsContentBean(String url, int code, HashMap<String, String> params, Class[] clazz,
                                            Class baseClazz) {
        TypeToken typeToken = null;
        try {
            Constructor<TypeToken> ctor = TypeToken.class.getDeclaredConstructor(Type.class);
            ctor.setAccessible(true);
            typeToken = ctor.newInstance(new ParameterizedTypeImpl(baseClazz, clazz));
        } catch (Exception e) {
            mBaseView.onError("详情获取失败。", code);
        }
        executeFourParamsGet(url, code, params, typeToken);
    }

    /**
     * After this, getActivityLifecycleProvider returns null, so any later execute or heartbeat
     * setup calls bindUntilEvent on null.
     */
    public void doDestroy() {
        mContext = null;
        LogUtils.e("bssepresenter ondestory.....................");
    }

    /**
     * Exceptions from closing are printed and swallowed. The null check covers a wrapper that a
     * subclass has cleared.
     */
    public void closeSocket() {
        try {
            if (mApiSocketWrapper != null) {
                mApiSocketWrapper.closeSocketClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
