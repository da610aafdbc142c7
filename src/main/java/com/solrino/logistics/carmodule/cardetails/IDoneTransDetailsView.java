/*
 * View callbacks that the done-trans detail screen implements on top of BaseView.
 */
package com.solrino.logistics.carmodule.cardetails;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IDoneTransDetailsView extends BaseView {
    void fillOrderInfo();
    void doTaskDoneTransDetails();
}
