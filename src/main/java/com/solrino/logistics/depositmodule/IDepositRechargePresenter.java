/*
 * Contract for a presenter that recharges the deposit from a string parameter map supplied by the
 * caller. The constructor only hands the context and view to BasePresenter.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 *  充值
 */
public abstract class IDepositRechargePresenter extends BasePresenter {
    public IDepositRechargePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * recharge the deposit
     * @param requestParams
     */
    public abstract void doTaskRecharge(Map<String, String> requestParams);
}
