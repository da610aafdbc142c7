/*
 * Callbacks the credentials screen implements: showing and hiding a dialog, handling each personal
 * or company fetch and submit, opening the system gallery or camera with an int type, and
 * receiving an image path to upload.
 */
package com.solrino.logistics.credentials;

import android.net.Uri;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 认证
 */

public interface ICredentialsView extends BaseView {

    /**
     * 提示框
     */
    void showDialog();

    /**
     * 隐藏框
     */
    void hideDialog();


    /**
     *认证过提交参数拉取
     */
    void doTaskCredentialsPersonalGetInfo();

    /**
     *认证过提交参数拉取
     */
    void doTaskCredentialsCompanyGetInfo();

    /**
     *认证提交
     */
    void doTaskCredentialsPersonalSubmit();

    /**
     *认证提交
     */
    void doTaskCredentialsCompanySubmit();

    //打开系统图库
    void pickSysPhoto(int type);

    //打开相机
    void takeSysCamera(Uri uri, int type);

    void doUpLoadImg(String path);
}
