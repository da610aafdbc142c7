/*
 * View callbacks for the location screen: dialog toggling, city list request and profile update.
 */
package com.solrino.logistics.modify;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface ILocationView extends BaseView{

    void showDialog();

    void hideDialog();

    void doTaskFilterCity();
    void doTaskModifyInfo();

}
