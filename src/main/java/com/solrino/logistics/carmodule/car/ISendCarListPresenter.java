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
     * telFlag is passed alongside the parameters; its meaning is left to implementations.
     */
    public abstract void doTaskSendPosition(Map<String, String> param, int telFlag);

    /**
     * pos lets implementations report the result for one list row.
     */
    public abstract void doTaskFinishTrans(Map<String, String> param, int pos);
}
