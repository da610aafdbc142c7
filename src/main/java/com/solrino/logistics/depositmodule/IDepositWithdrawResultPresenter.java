package com.solrino.logistics.depositmodule;

import android.content.Context;

import com.solrino.logistics.depositmodule.presenter.DepositDetailBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * Deposit Withdraw Result Presenter.
 */

public abstract class IDepositWithdrawResultPresenter extends DepositDetailBasePresenter {
    /**
     * Extends DepositDetailBasePresenter like the record detail presenter. Takes a string id
     * plus a parameter map.
     */
    public IDepositWithdrawResultPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the withdraw result
     */
    public abstract void doTaskWithdrawResult(String id, Map<String, String> params);
}
