/*
 * Declares, without implementing, the five operations of the batch wait-bid detail presenter: two
 * row-filling calls, a countdown start and two batch requests. Implementations inherit the row
 * drawing, picture viewer and single timer from CarDetailsBasePresenter.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.content.Context;
import android.view.ViewGroup;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public abstract class IBatchWaitBidDetailsPresenter extends CarDetailsBasePresenter {
    public IBatchWaitBidDetailsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * Takes the parameters of the inherited drawDetailsCommon; fillCardOrderInfo takes those of
     * drawDetailsCardCommon plus signXYAndAddr.
     */
    public abstract void fillOrderInfo(ViewGroup main_content, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr);

    public abstract void startCountDown(Integer time, long countDownInterval, final int code);

    public abstract void fillCardOrderInfo(ViewGroup main_content, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, List<String> imgsList, String[] signXYAndAddr);

    /**
     * The batch id is passed separately here, while doTaskBatchBidOrder receives only the parameter
     * map.
     */
    public abstract void doBatchTaskWaitBid(HashMap<String, String> paramMap, String order_id_zb);

    public abstract void doTaskBatchBidOrder(HashMap<String, String> paramMap);
}
