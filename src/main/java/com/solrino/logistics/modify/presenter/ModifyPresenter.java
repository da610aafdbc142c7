/*
 * Presenter for the personal-info screen; it passes the context and view to the base presenter and
 * keeps its own reference to the view.
 */
package com.solrino.logistics.modify.presenter;

import android.content.Context;

import com.solrino.logistics.modify.IModifyPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 修改用户个人信息
 */
public class ModifyPresenter extends IModifyPresenter {

    /**
     * baseView
     */
    private BaseView mBaseView;

    public ModifyPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mBaseView = baseView;
    }

    @Override
    public void doTaskMofifySave() {
    }
}
