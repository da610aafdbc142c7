package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Paired with IDepositRecordPresenter, whose list fetch takes type and start id.
 */
public interface IDepositRecordView extends BaseView {
    /**
     * get the reocrd list
     */
    void doTaskRecordList();
}
