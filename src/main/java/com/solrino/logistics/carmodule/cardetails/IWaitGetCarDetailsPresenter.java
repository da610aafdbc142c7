/*
 * Declares the wait-get-car detail presenter's operations: filling order rows, three order-id
 * requests and an image upload, all on top of the helpers in CarDetailsBasePresenter.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.content.Context;
import android.view.ViewGroup;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public abstract class IWaitGetCarDetailsPresenter extends CarDetailsBasePresenter {
    public IWaitGetCarDetailsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void fillOrderInfo(ViewGroup main_content, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr);

    public abstract void doTaskWaitGetCarBid(HashMap<String, String> paramMap, String order_id);

    public abstract void doCancelGetCarDetails(HashMap<String, String> paramMap, String order_id);

    /**
     * Takes the same parameters as doCancelGetCarDetails: a parameter map plus a separate order id.
     */
    public abstract void doDiretDoneGetCarDetails(HashMap<String, String> paramMap, String order_id);

    /**
     * Unlike the others here, this takes only a file path, with no parameter map or order id.
     */
    public abstract void doUpLoadImg(String filePath);
}
