/*
 * Abstract presenter contract for logging out: a BasePresenter built from a context and a view,
 * whose subclasses implement doTaskLogout to send the request.
 */
package com.solrino.logistics.personalcenter.setting;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class ILogoutPresenter extends BasePresenter {

    public ILogoutPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
    }

    public abstract void doTaskLogout();
}
