/*
 * Contract for a withdrawal presenter with two tasks: loading the withdraw index with no input,
 * and submitting a withdrawal from a string parameter map. The constructor only forwards the
 * context and view to BasePresenter.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 提现
 */

public abstract class IDepositWithDrawPresenter extends BasePresenter {

    public IDepositWithDrawPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the withdraw index
     */
    public abstract void doTaskWithdrawIndex();

    /**
     * submit a withdrawal
     */
    public abstract void doTaskWithdraw(Map<String, String> requestParams);
}
