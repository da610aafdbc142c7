package com.solrino.logistics.depositmodule;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * Frozen Cars
 */

public interface IDepositFrozenView extends BaseView {

    /**
     * get the list of frozen cars
     */
    void doTaskFrozenCars();
}
