/*
 * Abstract presenter for a warning detail screen. Subclasses load a detail by integer id and fetch
 * a status by order id; both methods are protected, so only this package and subclasses can call
 * them.
 */
package com.solrino.logistics.personalcenter.warning;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IWarningDetailPresenter extends BasePresenter {

    protected IWarningDetailPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
    }

    protected abstract void doTaskWarningDetail(int id);

    protected abstract void doTaskWarningGetStatus(int order_id);
}
