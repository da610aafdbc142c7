/*
 * Declares the two registration requests a presenter must send: a registration submit and a
 * verification-code request. Each takes a parameter map that the view fills from its input fields.
 */
package cn.solrino.modulea.register;

import android.content.Context;

import cn.solrino.modulea.LoginBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 注册界面
 */

public abstract class IRegisterPresenter extends LoginBasePresenter {
    public IRegisterPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * 注册接口请求
     */
    public abstract void doTaskRegister(Map params);

    /**
     * 注册页获取验证码请求
     */
    public abstract void doTaskRegisterCaptcha(Map params);

}
