package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IBidCarListView extends BaseView{

    void showDialog();

    void hideDialog();

    /**
     * Takes a list position, unlike the multi-car view's id string.
     */
    void doTaskBidCar(int pos);

    void doTaskBidCarList();
}
