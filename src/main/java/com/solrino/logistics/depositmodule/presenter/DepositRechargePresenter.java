/*
 * Starts a deposit top-up: it shows the confirm screen's progress dialog, then POSTs the payment
 * parameters to the path pay and expects a RespPayBean in the reply.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositRechargePresenter;
import com.solrino.logistics.depositmodule.activity.UiDepositRechargeConfirmActivity;
import com.solrino.logistics.depositmodule.resp.RespPayBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 保证金充值P
 */
public class DepositRechargePresenter extends IDepositRechargePresenter {


    public DepositRechargePresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskRecharge(Map<String, String> params) {
        ((UiDepositRechargeConfirmActivity) mBaseView).showProgressDialog();

        // Unlike the other deposit endpoints, this path has no api/secu prefix.
        String urlLogistic = "pay";

        TypeToken type = new TypeToken<BaseResponseVo<RespPayBean, Object>>() {
        };

        executePost(urlLogistic,
                C.taskCode.DEPOSIT_PAY_CODE,
                params, type);
    }

}
