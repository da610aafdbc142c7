/*
 * Abstract presenter base for the filter screen: it passes the context and view on to
 * BasePresenter and requires subclasses to implement the city-filter request.
 */
package com.solrino.logistics.filter;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IFilterPresenter extends BasePresenter {

    protected IFilterPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);

    }


    protected abstract void doTaskFilterCity();
}
