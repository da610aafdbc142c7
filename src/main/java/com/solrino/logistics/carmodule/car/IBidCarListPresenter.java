/*
 * Extends the shared car-list presenter base with two abstract request methods, each taking a map
 * of string parameters. The constructor only forwards the context and view to the base.
 */
package com.solrino.logistics.carmodule.car;

import android.content.Context;

import com.solrino.logistics.carmodule.car.presenter.CarListBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IBidCarListPresenter extends CarListBasePresenter {
    public IBidCarListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskBidCar(Map<String, String> param);

    public abstract void doTaskBidCarList(Map<String, String> param);
}
