/*
 * View callbacks for the wait-get-car detail screen, on top of BaseView.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.net.Uri;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWaitGetCarDetailsView  extends BaseView {
    void fillOrderInfo();

    void doGetCarDetails();

    void pickSysPhoto(int requestCode);

    /**
     * Both photo calls carry a request code, and the camera call also receives the image Uri.
     */
    void takeSysCamera(Uri imgUrl, int requestCode);

    void doCancelGetCarDetails();

    void doDiretDoneGetCarDetails();
}
