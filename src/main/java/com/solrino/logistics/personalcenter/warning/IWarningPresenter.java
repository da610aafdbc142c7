/*
 * Abstract presenter for warning info. Subclasses implement the protected doTaskWarningInfo, which
 * takes its request parameters as a map from string keys to values of any type.
 */
package com.solrino.logistics.personalcenter.warning;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IWarningPresenter extends BasePresenter {

    protected IWarningPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
    }

    protected abstract void doTaskWarningInfo(Map<String, Object> params);

}
