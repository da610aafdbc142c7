/*
 * Abstract presenter for the code screen. It passes the context and view to BasePresenter, and
 * subclasses supply the code-image request.
 */
package com.solrino.logistics.personalcenter.personal;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class ICodePresenter extends BasePresenter {
    protected ICodePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }
    protected abstract void doTaskCodeImg();
}
