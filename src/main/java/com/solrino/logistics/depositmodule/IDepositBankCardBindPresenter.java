/*
 * Contract for a presenter that binds a bank card from a string parameter map. The constructor
 * only forwards the context and view to BasePresenter.
 */
package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IDepositBankCardBindPresenter extends BasePresenter {
    public IDepositBankCardBindPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * bind a bank card
     */
    public abstract void doTaskBankCardBind(Map<String, String> requestParams);
}
