/*
 * View callbacks for the send-car list: a loading dialog, list results, per-row position and
 * finish results, and location listener registration.
 */
package com.solrino.logistics.carmodule.car;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface ISendCarListView extends BaseView {

    void showDialog();
    void hideDialog();

    void doTaskSendCarList();
    void doTaskSendPosition(int pos, String fullAddr);
    void doTaskFinishTrans(int pos);

    void registerLocation();
    void unregisterLocation();
}
