/*
 * View callbacks for the filter screen: starting the city, brand and save tasks, and showing or
 * hiding a progress dialog.
 */
package com.solrino.logistics.filter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IFilterView extends BaseView {

    void doTaskFilterCity();

    void doTaskFilterBrand();

    void doTaskSaveData();

    void showDialog();

    void hideDialog();
}
