package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Bank Cards
 */

public interface IDepositBankCardsView extends BaseView {

    /**
     * show dialog
     */
    void showDialog();

    /**
     * hide dialog
     */
    void hideDialog();

    /**
     * get the list of bank cards
     */
    void doTaskBankCards();

    /**
     * unbind a bank card
     */
    void doTaskUnbindBankCard();

}
