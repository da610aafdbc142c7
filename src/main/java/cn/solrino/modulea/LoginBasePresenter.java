/*
 * Shared presenter logic for the login and register screens: it sends the captcha request, enables
 * or greys out the get-captcha label, runs the countdown and toggles password visibility. The
 * countdown reports each second to the view through mBaseView.onResult under a caller-chosen code.
 * The view passes each value back into doTaskCaptchaCountDownTime, which relabels the button and
 * re-enables it at zero. While the countdown label is showing, doTaskTelCheck keeps the button
 * disabled, so the phone watcher and the countdown do not fight over its state.
 */
package cn.solrino.modulea;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.solrino.chake.library.http.vo.BaseResponseVo;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 登录/注册基础Presenter
 */
public abstract class LoginBasePresenter extends BasePresenter {

    /** 手机号文本长度 */
    public final static long TEL_LENGTH = 11;
    /** 验证码倒计时时间 */
    public final static long COUNTDOWN_TIME = 60;

    /**
     * 构造方法实例化
     * @param mContext
     * @param baseView
     */
    public LoginBasePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * 执行验证码网络请求
     * @param taskUrl
     * @param taskCode
     * @param params
     */
    public void doTaskCaptcha(String taskUrl, int taskCode, Map params) {
        // The anonymous TypeToken subclass keeps the generic type BaseResponseVo<Object, Object>
        // available at runtime for Gson. taskCode is the code the login screen switches on in
        // onResult and onError.
        executeGet(taskUrl, taskCode, params, new TypeToken<BaseResponseVo<Object, Object>>() {});
    }

    /**
     * 发起验证码请求，按钮状态
     * @param catpchaTV
     * @param state
     * @param colorResId
     */
    public void doTaskCaptchaBtnState(TextView catpchaTV, boolean state, @ColorRes  int colorResId) {
        // Clickability and colour always change together: enabled uses base_39adfc_color and
        // disabled uses base_c2c2c2_color everywhere in this module.
        catpchaTV.setClickable(state);
        catpchaTV.setTextColor(ContextCompat.getColor(mContext, colorResId));
    }

    /**
     * 返回验证码剩余倒计时时间
     * @param catpchaTV
     * @param time
     */
    public void doTaskCaptchaCountDownTime(TextView catpchaTV, long time) {
        // Zero is the last value the countdown emits, so it restores the default label and
        // re-enables the button. Any other value shows, for example, 42 followed by the countdown
        // suffix, which doTaskTelCheck looks for.
        if (time == 0) {
            catpchaTV.setText(mContext.getResources().getString(R.string.login_captcha_get_text));
            doTaskCaptchaBtnState(catpchaTV, true, R.color.base_39adfc_color);
        } else {
            catpchaTV.setText(mContext.getResources().getString(R.string.login_captcha_get_text));
            doTaskCaptchaBtnState(catpchaTV, false, R.color.base_c2c2c2_color);
            catpchaTV.setText(time + mContext.getResources().getString(R.string.login_module_captcha_countdown));
        }
    }

    /**
     * 查看密码
     */
    public boolean viewPwd(EditText etPwd,boolean currVal) {
        int pwdLength = etPwd.getText().toString().length();
        boolean currentVal = currVal;
        // With an empty password the flag is returned unchanged and the input type is left alone,
        // so the icon does not flip.
        if (pwdLength == 0) return currentVal;
        // A true currVal means the text is visible now, so it is masked and false is returned.
        // setSelection puts the cursor back at the end after the input type changes.
        if (currVal) {
            currentVal = false;
            //设置EditText文本为不可见的
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setSelection(pwdLength);
        } else {
            currentVal = true;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(pwdLength);
        }
        return currentVal;
    }

    /**
     * 根据输入的手机号控制按钮状态
     */
    public void doTaskTelCheck(String content,TextView catpchaTV) {
        // Only an exact length of 11 characters enables the button, and not while the countdown
        // shows on its label. The content is not checked for digits.
        if (content.length() == TEL_LENGTH && !catpchaTV.getText().toString()
                .endsWith(mContext.getResources().getString(R.string.login_module_captcha_countdown))) {
            doTaskCaptchaBtnState(catpchaTV, true, R.color.base_39adfc_color);
        } else {
            doTaskCaptchaBtnState(catpchaTV, false, R.color.base_c2c2c2_color);
        }
    }

    /**
     * 验证码开始倒计时
     */
    public void excuteCountDown(long time,int taskCode) {
        // Emits 0, 1, 2 and so on, one second apart, starting at once; take(time + 1) stops after
        // time + 1 ticks. The map turns them into time down to 0, so time 60 gives 60, 59 … 0 over
        // about 60 seconds. The stream ends when the activity is destroyed, and values arrive on
        // the main thread because the view updates widgets.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long tick) throws Exception {
                        return (time - tick);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long secondsLeft) throws Exception {
                        //开始倒计时
                        mBaseView.onResult(String.valueOf(secondsLeft), taskCode);
                    }
                });
    }

}
