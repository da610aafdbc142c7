/*
 * Abstract presenter base for the profile screen. It passes the context and view to BasePresenter
 * and requires subclasses to implement doTaskMofifySave.
 */
package com.solrino.logistics.modify;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IModifyPresenter extends BasePresenter {

    protected IModifyPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    protected abstract void doTaskMofifySave();

}
