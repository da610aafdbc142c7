package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Deposit Record Presenter.
 */

public abstract class IDepositRecordPresenter extends BasePresenter {
    /**
     * The list fetch takes a string type and an int start id for each request.
     */
    public IDepositRecordPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the reocrd list
     * the type of the data list
     */
    public abstract void doTaskRecordList(String type, int start_id);
}
