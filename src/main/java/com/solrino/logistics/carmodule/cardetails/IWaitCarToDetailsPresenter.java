/*
 * Declares the wait-car-to detail presenter's four abstract operations: filling order rows and
 * three requests keyed by an order id, on top of CarDetailsBasePresenter.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.content.Context;
import android.view.ViewGroup;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IWaitCarToDetailsPresenter extends CarDetailsBasePresenter {
    public IWaitCarToDetailsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void fillOrderInfo(ViewGroup main_content, int resId, List<String> trans_info_title, List<String> trans_info_value, String[] flagMap, String[] signXYAndAddr);

    /**
     * doTaskWaitCarToBid requires a HashMap, while doTaskFinishTrans and doTaskSendPosition accept
     * any Map.
     */
    public abstract void doTaskWaitCarToBid(HashMap<String, String> paramMap, String order_id);

    public abstract void doTaskFinishTrans(Map<String, String> paramMap, String order_id);

    public abstract void doTaskSendPosition(Map<String, String> paramMap, String order_id);
}
