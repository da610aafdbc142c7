/*
 * Contract for a presenter that loads the deposit with no input. The public constructor passes its
 * context and view to BasePresenter unchanged.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Deposit Presenter Interface.
 */

public abstract class IDepositPresenter extends BasePresenter {
    public IDepositPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the deposit
     */
    public abstract void doTaskGetDeposit();
}
