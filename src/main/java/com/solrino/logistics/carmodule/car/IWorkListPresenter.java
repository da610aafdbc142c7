/*
 * Adds one abstract list request, taking a string parameter map, to the shared car-list presenter
 * base; the constructor just forwards the context and view.
 */
package com.solrino.logistics.carmodule.car;

import android.content.Context;

import com.solrino.logistics.carmodule.car.presenter.CarListBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IWorkListPresenter extends CarListBasePresenter {
    public IWorkListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskWorkList(Map<String, String> param);
}
