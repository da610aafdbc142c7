/*
 * Sends the reset form as a POST to api/reset_password and the code request as a GET to
 * api/sms_captcha, through the inherited executePost and executeGet.
 */
package cn.solrino.modulea.resetpwd.presenter;

import android.content.Context;

import cn.solrino.modulea.resetpwd.IResetPwdPresenter;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.http.vo.BaseResponseVo;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 *  重置密码
 */
public class ResetPwdPresenter extends IResetPwdPresenter {
    public ResetPwdPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }
    /**
     * 重置密码接口请求
     */
    @Override
    public void doTaskResetPwd(Map params) {
        // 10003 is the code that UiResetPwdActivity.onResult treats as a successful reset, which
        // closes the screen.
        executePost("api/reset_password", 10003, params,
                new TypeToken<BaseResponseVo<Object,Object>>() {});
    }

    /**
     * 重置密码获取验证码请求
     */
    @Override
    public void doTaskResetPwdCaptcha(Map params) {
        // Uses the same endpoint and code 10002 as the registration code request. Only the
        // captcha_type the activity puts in params differs.
        executeGet("api/sms_captcha", 10002, params,
                new TypeToken<BaseResponseVo<Object,Object>>() {});
    }
}
