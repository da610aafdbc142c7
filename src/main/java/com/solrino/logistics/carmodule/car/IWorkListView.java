package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWorkListView extends BaseView {

    void showDialog();
    void hideDialog();

    /**
     * isSuccess picks the completed orders (true) or the failed ones (false).
     */
    void doTaskWorkList(boolean isSuccess);
}
