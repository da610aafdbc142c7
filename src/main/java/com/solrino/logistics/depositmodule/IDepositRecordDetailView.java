package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Deposit Record Detail.
 */

public interface IDepositRecordDetailView extends BaseView {

    /**
     * Declared without any arguments or a return value.
     */
    void generateLayoutItems();

    /**
     * get the record detail
     */
    void doTaskRecordDetail();
}
