package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 提现
 */

public interface IDepositWithDrawView extends BaseView {

    /**
     * get the withdraw index
     */
    void doTaskWithdrawIndex();

    /**
     * submit a withdrawal
     */
    void doTaskWithdraw();


}
