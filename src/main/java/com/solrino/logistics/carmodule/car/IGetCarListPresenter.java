/*
 * Extends the car-list presenter base with two abstract requests, one for the list and one for a
 * code, each taking a string parameter map. The constructor only forwards its arguments.
 */
package com.solrino.logistics.carmodule.car;

import android.content.Context;

import com.solrino.logistics.carmodule.car.presenter.CarListBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IGetCarListPresenter extends CarListBasePresenter {
    public IGetCarListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskGetCarList(Map<String, String> param);

    public abstract void doTaskMakeCode(Map<String, String> param);

}
