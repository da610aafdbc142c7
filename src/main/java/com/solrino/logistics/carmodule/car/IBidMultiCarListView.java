package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IBidMultiCarListView extends BaseView {

    void showDialog();
    void hideDialog();

    /**
     * Takes the batch id (order_id_zb) as a String rather than an int.
     */
    void doTaskBidMultiCar(String order_id_zb);

    void doTaskBidMultiCarList();
}
