package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWorkListView extends BaseView {

    void showDialog();
    void hideDialog();

    /**
     * isFirst tells the view whether this result is the first load.
     */
    void doTaskWorkList(boolean isFirst);
}
