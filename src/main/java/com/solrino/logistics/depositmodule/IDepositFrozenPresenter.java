/*
 * Contract for a presenter that fetches the frozen-cars list with no arguments. Construction only
 * hands the context and view to BasePresenter.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IDepositFrozenPresenter extends BasePresenter {
    public IDepositFrozenPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the list of frozen cars
     */
    public abstract void doTaskFrozenCars();
}
