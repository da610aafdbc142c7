/*
 * Fetches the outcome of one withdrawal as a RespWithdrawResultBean by a GET to
 * api/secu/secu_withdraw_info followed by the withdrawal id.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositWithdrawResultPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithdrawResultBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 保证金申请提现结果
 */
public class DepositWithdrawResultPresenter extends IDepositWithdrawResultPresenter {


    public DepositWithdrawResultPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskWithdrawResult(String id,Map<String, String> params) {
        String urlLogistic = "api/secu/secu_withdraw_info";
        // For example id "15" gives api/secu/secu_withdraw_info/15. The params are passed
        // alongside the path. A null id becomes the text null.
        urlLogistic += "/" + id;

        TypeToken type = new TypeToken<BaseResponseVo<RespWithdrawResultBean, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_WITHDRAW_RESULT_CODE,
                params, type);
    }

}
