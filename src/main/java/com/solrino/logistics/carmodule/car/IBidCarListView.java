package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IBidCarListView extends BaseView{

    void showDialog();

    void hideDialog();

    /**
     * Takes the order id as an int, unlike the multi-car view's id string.
     */
    void doTaskBidCar(int order_id);

    void doTaskBidCarList();
}
