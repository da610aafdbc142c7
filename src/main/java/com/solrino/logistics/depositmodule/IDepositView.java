/*
 * Deposit screen callback paired with IDepositPresenter's doTaskGetDeposit.
 */
package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IDepositView extends BaseView {

    /**
     * get the deposit
     */
    void doTaskGetDeposit();
}
