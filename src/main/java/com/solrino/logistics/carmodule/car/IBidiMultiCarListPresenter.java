/*
 * Adds two abstract multi-car request methods to the shared car-list presenter base, each driven
 * by a string parameter map. The constructor hands the context and view to the base unchanged.
 */
package com.solrino.logistics.carmodule.car;

import android.content.Context;

import com.solrino.logistics.carmodule.car.presenter.CarListBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IBidiMultiCarListPresenter extends CarListBasePresenter {
    public IBidiMultiCarListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskBidMultiCar(Map<String, String> param);

    public abstract void doTaskBidMultiCarList(Map<String, String> param);
}
