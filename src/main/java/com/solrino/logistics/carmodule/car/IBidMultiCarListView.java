package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IBidMultiCarListView extends BaseView {

    void showDialog();
    void hideDialog();

    /**
     * Takes the ids as one String rather than a list position.
     */
    void doTaskBidMultiCar(String ids);

    void doTaskBidMultiCarList();
}
