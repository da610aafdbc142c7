/*
 * Abstract presenter for the launch flow that extends BasePresenter with one operation,
 * forwardGuide, for subclasses to implement.
 */
package com.solrino.logistics;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class ILaunchPresenter extends BasePresenter {

    public ILaunchPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void forwardGuide();
}
