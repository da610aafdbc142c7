/*
 * Lists what the registration screen must provide: a method to build and send each of the two
 * requests, and hooks to show and hide a dialog.
 */
package cn.solrino.modulea.register;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 注册界面
 */

public interface IRegisterView extends BaseView {

    /**
     * 注册接口请求
     */
    public void doTaskRegister();

    /**
     * 注册页获取验证码请求
     */
    public void doTaskRegisterCaptcha();

    public void hideDialog();

    public void showDialog();
}
