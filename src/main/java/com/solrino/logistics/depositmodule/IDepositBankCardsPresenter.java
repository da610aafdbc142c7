package com.solrino.logistics.depositmodule;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * Bank Cards Presenter Interface.
 */

public abstract class IDepositBankCardsPresenter extends BasePresenter {
    /**
     * Subclasses fetch the card list and unbind cards. Unbinding takes an int card id plus a string
     * parameter map.
     */
    public IDepositBankCardsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * get the list of bank cards
     */
    public abstract void doTaskBankCards();


    /**
     * unbind a bank card
     */
    public abstract void doTaskUnbindBankCard(int card_id, Map<String, String> requestParams);
}
