/*
 * Abstract presenter for message lists. It hands the context and view to BasePresenter and leaves
 * subclasses to load a list from a url with request parameters.
 */
package com.solrino.logistics.personalcenter.personal;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IMessageListPresenter extends BasePresenter {
    public IMessageListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskMessageList(String url, Map<String, String> params);
}
