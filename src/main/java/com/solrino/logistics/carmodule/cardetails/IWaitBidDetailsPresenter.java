/*
 * Declares, without implementing, the wait-bid detail presenter's operations: filling order rows,
 * starting a countdown and two bid requests. Everything else comes from CarDetailsBasePresenter.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.content.Context;
import android.view.ViewGroup;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public abstract class IWaitBidDetailsPresenter extends CarDetailsBasePresenter {
    public IWaitBidDetailsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void fillOrderInfo(ViewGroup main_content, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr);

    /**
     * Takes the same parameters as the inherited startCommonCountDown, with time in seconds.
     */
    public abstract void startCountDown(Integer time, long countDownInterval, final int code);

    /**
     * 待竞价
     *
     * @param paramMap
     * @param car_id
     */
    public abstract void doTaskWaitBid(HashMap<String, String> paramMap, String car_id);

    /**
     * Unlike doTaskWaitBid, this receives no separate id.
     */
    public abstract void doTaskBidOrder(HashMap<String, String> paramMap);
}
