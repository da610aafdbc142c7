/*
 * Concrete login presenter. Login posts to api/login, and its result is RespLoginBean under code
 * 10000. The captcha request goes through the shared GET helper to api/sms_captcha under code
 * 10002. The login screen switches on these same codes.
 */
package cn.solrino.modulea.login.presenter;

import android.content.Context;

import cn.solrino.modulea.login.ILoginPresenter;
import cn.solrino.modulea.login.resp.RespLoginBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public class LoginPresenter extends ILoginPresenter {

    public LoginPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * 登录
     */
    @Override
    public void doTaskLogin(Map params) {
        executePost("api/login", 10000, params, RespLoginBean.class);
    }

    /**
     * 验证码
     */
    @Override
    public void doTaskLoginCaptcha(Map params) {
        doTaskCaptcha("api/sms_captcha", 10002, params);
    }
}
