/*
 * Contract for a presenter that fetches the withdraw list with no arguments or paging input. The
 * constructor only forwards the context and view to BasePresenter.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 提现列表
 */

public abstract class IDepositWithdrawListPresenter extends BasePresenter {
    public IDepositWithdrawListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the withdraw list
     */
    public abstract void doTaskWithdrawList();
}
