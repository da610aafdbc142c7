/*
 * Abstract presenter for personal info. It forwards the context and view to BasePresenter, and
 * subclasses implement the personal-info request.
 */
package com.solrino.logistics.personalcenter.personal;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IPersonalPresenter extends BasePresenter {
    protected IPersonalPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }
    protected abstract void doTaskPersonalInfo();
}
