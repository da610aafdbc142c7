/*
 * Sends the registration form as a POST to api/register and the code request as a GET to
 * api/sms_captcha, both through the inherited executePost and executeGet.
 */
package cn.solrino.modulea.register.presenter;

import android.content.Context;

import cn.solrino.modulea.register.IRegisterPresenter;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.http.vo.BaseResponseVo;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 注册接口
 */

public class RegisterPresenter extends IRegisterPresenter {
    public RegisterPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }
    /**
     * 注册接口请求
     */
    @Override
    public void doTaskRegister(Map params) {
        // 10001 is the code that UiRegisterActivity.onResult treats as a successful registration,
        // which closes the screen.
        executePost("api/register", 10001, params,
                new TypeToken<BaseResponseVo<Object,Object>>() {});
    }

    /**
     * 注册页获取验证码请求
     */
    @Override
    public void doTaskRegisterCaptcha(Map params) {
        // 10002 is the code the activity treats as a sent code, which starts the countdown. On
        // error, the same code re-enables the get-code button.
        executeGet("api/sms_captcha", 10002, params,
                new TypeToken<BaseResponseVo<Object,Object>>() {});
    }
}
