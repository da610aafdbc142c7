/*
 * Fetches the list of cars with frozen deposit by a GET to api/secu/frozen_cars, sending no
 * parameters and tagging the request with DEPOSIT_FROZEN_LIST_CODE.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositFrozenPresenter;
import com.solrino.logistics.depositmodule.resp.RespFrozenCarBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;

/**
 * 我的保证金冻结
 */
public class DepositFrozenPresenter extends IDepositFrozenPresenter {


    public DepositFrozenPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;

    }


    @Override
    public void doTaskFrozenCars() {
        String urlLogistic = "api/secu/frozen_cars";

        // RespFrozenCarBean is named inside the TypeToken because a raw ArrayList would lose its
        // element type to erasure; the second BaseResponseVo argument is left as Object.
        TypeToken type = new TypeToken<BaseResponseVo<ArrayList<RespFrozenCarBean>, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_FROZEN_LIST_CODE,
                null, type);
    }

}
