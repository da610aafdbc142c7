package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IGetCarListView extends BaseView {

    void showDialog();
    void hideDialog();

    void doTaskGetCarList();

    /**
     * Receives the order id, while the list callback takes none.
     */
    void doTaskMakeCode(int order_id);
}
