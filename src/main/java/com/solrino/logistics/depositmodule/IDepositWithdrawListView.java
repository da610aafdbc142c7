/*
 * View callback paired with IDepositWithdrawListPresenter's no-argument doTaskWithdrawList.
 */
package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IDepositWithdrawListView extends BaseView {

    /**
     * get the withdraw list
     */
    void doTaskWithdrawList();
}
