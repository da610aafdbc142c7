/*
 * Base for the about-page presenter; UiAboutActivity calls doTaskAboutInfo on every resume to
 * request the app information.
 */
package com.solrino.logistics.personalcenter.about;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 获取app信息接口
 */
public abstract class IAboutPresenter extends BasePresenter{

    protected IAboutPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * 获取app任务信息
     */
   protected abstract void doTaskAboutInfo();
}
