/*
 * Offers two withdrawal requests with separate task codes. A GET to api/secu/secu_withdraw_index
 * asks for RespWithDrawBean data. A POST to api/secu/secu_withdraw submits the given params.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositWithDrawPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithDrawBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 保证金提现P
 */
public class DepositWithdrawPresenter extends IDepositWithDrawPresenter {


    public DepositWithdrawPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskWithdrawIndex() {
        String urlLogistic = "api/secu/secu_withdraw_index";

        // Unlike the other requests in these presenters, this one passes the RespWithDrawBean
        // class itself rather than a TypeToken that wraps it in BaseResponseVo.
        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_WITHDRAW_INDEX_CODE,
                null, RespWithDrawBean.class);
    }

    @Override
    public void doTaskWithdraw(Map<String, String> params) {
        String urlLogistic = "api/secu/secu_withdraw";
        // Both type arguments are Object, so the submit reply names no typed payload.
        TypeToken type = new TypeToken<BaseResponseVo<Object, Object>>() {
        };

        executePost(urlLogistic,
                C.taskCode.DEPOSIT_WITHDRAW_CODE,
                params,
                type);
    }

}
