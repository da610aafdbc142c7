/*
 * View callbacks that a batch wait-bid detail screen implements on top of BaseView.
 */
package com.solrino.logistics.carmodule.cardetails;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IBatchWaitBidDetailsView extends BaseView {
    void fillOrderInfo();

    void countDownTimerPb();

    void doBatchTaskWaitBid();
}
