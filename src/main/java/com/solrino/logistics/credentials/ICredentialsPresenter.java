/*
 * Declares the credentials presenter contract. Subclasses load previously submitted personal or
 * company credential data, submit new personal or company credentials as string parameter maps,
 * and upload one image by file path. Only doUpLoadImg is public here; the other four are
 * protected, and a subclass may widen them.
 */
package com.solrino.logistics.credentials;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 认证
 */

public abstract class ICredentialsPresenter extends BasePresenter {


    /**
     * Passes the context and view straight to BasePresenter; this class adds no state of its own.
     */
    protected ICredentialsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     *认证过提交参数拉取
     */
    protected abstract void doTaskCredentialsPersonalGetInfo();

    /**
     *认证过提交参数拉取
     */
    protected abstract void doTaskCredentialsCompanyGetInfo();

    /**
     *认证提交
     * @param requestParams
     */
    protected abstract void doTaskCredentialsPersonalSubmit(Map<String, String> requestParams);


    /**
     *认证提交
     * @param requestParams
     */
    protected abstract void doTaskCredentialsCompanySubmit(Map<String, String> requestParams);
    /**
     * 图片上传
     */
    public abstract void doUpLoadImg(String path);
}
