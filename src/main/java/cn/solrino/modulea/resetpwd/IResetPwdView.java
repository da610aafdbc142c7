/*
 * Lists what the password screen must provide: a method to build and send each request, and hooks
 * to show and hide a dialog.
 */
package cn.solrino.modulea.resetpwd;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 重置密码
 */


public interface IResetPwdView extends BaseView {
    /**
     * 重置密码接口请求
     */
    public void doTaskResetPwd();

    /**
     * 重置密码获取验证码请求
     */
    public void doTaskResetPwdCaptcha();

    public void hideDialog();

    public void showDialog();
}
