/*
 * View callbacks for the wait-bid detail screen: one per presenter request, plus fillOrderInfo and
 * countDownTimerPb.
 */
package com.solrino.logistics.carmodule.cardetails;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWaitBidDetailsView extends BaseView {
    void fillOrderInfo();

    void countDownTimerPb();

    void doTaskWaitBid();

    void doTaskBidOrder();
}
