package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 押金模块银行卡绑定
 */

public interface IDepositBankBindView extends BaseView {

    /**
     * bind a bank card
     */
    void doTaskBankCardBind();
}
