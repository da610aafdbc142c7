/*
 * Loads the withdrawal requests as ArrayList<RespWithdrawItemBean> by a GET to
 * api/secu/secu_withdraw_list with no parameters, tagged DEPOSIT_WITHDRAW_LIST_CODE.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositWithdrawListPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithdrawItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;

/**
 * 保证金申请提现列表
 */
public class DepositWithdrawListPresenter extends IDepositWithdrawListPresenter {


    public DepositWithdrawListPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskWithdrawList() {
        String urlLogistic = "api/secu/secu_withdraw_list";

        // The TypeToken keeps the list's element type, which a plain ArrayList class would lose to
        // erasure, so each item can be read as a RespWithdrawItemBean.
        TypeToken type = new TypeToken<BaseResponseVo<ArrayList<RespWithdrawItemBean>, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_WITHDRAW_LIST_CODE,
                null, type);
    }

}
