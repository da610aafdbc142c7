/*
 * Callbacks the login screen implements: showing and hiding a dialog, plus the four user actions
 * its click handler dispatches to (log in, open registration, open password reset, request a
 * captcha).
 */
package cn.solrino.modulea.login;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface ILoginView extends BaseView {

    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 隐藏dialog
     */
    void hideDialog();

    /**
     * 登录
     */
    void doTaskLogin();

    /**
     * 注册
     */
    void doTaskRegister();

    /**
     * 忘记密码
     */
    void doTaskForgerPwd();

    /**
     * 获取验证码
     */
    void doTaskRegisterCaptcha();

}
