package com.solrino.logistics.depositmodule;

import android.content.Context;

import com.solrino.logistics.depositmodule.presenter.DepositDetailBasePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * Deposit Record Detail Presenter.
 */

public abstract class IDepositRecordDetailPresenter extends DepositDetailBasePresenter {
    /**
     * Extends DepositDetailBasePresenter rather than BasePresenter. Detail loading takes a string
     * id plus a parameter map.
     */
    public IDepositRecordDetailPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the record detail
     */
    public abstract void doTaskRecordDetail(String id, Map<String, String> params);
}
