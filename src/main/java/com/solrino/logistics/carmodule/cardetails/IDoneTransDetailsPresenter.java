/*
 * Declares the three abstract operations of the done-trans detail presenter, on top of the row and
 * timer helpers inherited from CarDetailsBasePresenter.
 */
package com.solrino.logistics.carmodule.cardetails;

import android.content.Context;
import android.view.ViewGroup;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public abstract class IDoneTransDetailsPresenter extends CarDetailsBasePresenter {
    public IDoneTransDetailsPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void fillOrderInfo(ViewGroup main_content, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr);

    /**
     * Takes the same three parameters as the inherited drawThreeColumnCommon.
     */
    public abstract void fillThreeColumnInfo(ViewGroup main_content, int resId, List<String> trans_info_value);

    public abstract void doTaskDoneTransDetails(HashMap<String, String> paramMap, String order_id);
}
