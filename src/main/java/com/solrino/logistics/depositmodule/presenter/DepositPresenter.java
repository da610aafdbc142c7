/*
 * Requests the deposit home-screen summary, a single RespDepositBean, by a GET to
 * api/secu/secu_deposit_index with no parameters, under DEPOSIT_MAIN_CODE.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositPresenter;
import com.solrino.logistics.depositmodule.resp.RespDepositBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 我的保证金P
 */
public class DepositPresenter extends IDepositPresenter {


    /**
     * Passes the context and view to the base constructor and also assigns them to the inherited
     * mContext and mBaseView fields.
     */
    public DepositPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;

    }


    @Override
    public void doTaskGetDeposit() {
        String urlLogistic = "api/secu/secu_deposit_index";

        TypeToken type = new TypeToken<BaseResponseVo<RespDepositBean, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_MAIN_CODE,
                null, type);
    }

}
