package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 充值
 */

public interface IDepositRechargeView extends BaseView {

    /**
     * recharge the deposit
     */
    void doTaskRecharge();
}
