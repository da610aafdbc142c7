package com.solrino.logistics.carmodule.car;

import android.content.Context;

import com.solrino.logistics.carmodule.car.presenter.CarListBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class ISendCarListPresenter extends CarListBasePresenter {

    public ISendCarListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void doTaskSendCarList(Map<String, String> param);

    /**
     * order_id is the order whose position is sent.
     */
    public abstract void doTaskSendPosition(Map<String, String> param, int order_id);

    /**
     * order_id is the order whose transport is finished.
     */
    public abstract void doTaskFinishTrans(Map<String, String> param, int order_id);
}
