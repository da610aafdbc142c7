/*
 * View callbacks for the wait-car-to detail screen, including registerLocation and
 * unregisterLocation and a position call that takes lat and lng as Strings.
 */
package com.solrino.logistics.carmodule.cardetails;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWaitCarToDetailsView  extends BaseView{
    void fillOrderInfo();

    void registerLocation();

    void unregisterLocation();

    void doCarToDetails();

    void doTaskFinishTrans(String order_id);

    void doTaskSendPosition(String lat, String lng);
}
