/*
 * Declares the two password-reset requests a presenter must send: the reset submit and its
 * verification-code request. Each takes a parameter map that the view fills from its fields.
 */
package cn.solrino.modulea.resetpwd;

import android.content.Context;

import cn.solrino.modulea.LoginBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 重置密码
 */
public abstract class IResetPwdPresenter extends LoginBasePresenter {
    public IResetPwdPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * 重置密码接口请求
     */
    public abstract void doTaskResetPwd(Map params);

    /**
     * 重置密码获取验证码请求
     */
    public abstract void doTaskResetPwdCaptcha(Map params);
}
