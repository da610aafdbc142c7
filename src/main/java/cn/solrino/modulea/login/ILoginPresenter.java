/*
 * Abstract contract for the login presenter. It inherits the captcha, countdown and password
 * helpers from LoginBasePresenter and requires subclasses to supply the login request and the
 * login captcha request, each taking a parameter map.
 */
package cn.solrino.modulea.login;

import android.content.Context;

import cn.solrino.modulea.LoginBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 登录/注册/验证码接口文档
 */
public abstract class ILoginPresenter extends LoginBasePresenter {

    /**
     * 构造方法实例化
     * @param mContext
     * @param baseView
     */
    protected ILoginPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * 登录
     */
    protected abstract void doTaskLogin(Map params);


    /**
     * 验证码
     */
    protected abstract void doTaskLoginCaptcha(Map params);
}
