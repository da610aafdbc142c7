/*
 * Fetches one deposit ledger entry as a RespRecordDetailBean by a GET whose path ends with the
 * entry id, passing the extra params along.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositRecordDetailPresenter;
import com.solrino.logistics.depositmodule.resp.RespRecordDetailBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 保证金流水详情P
 */
public class DepositRecordDetailPresenter extends IDepositRecordDetailPresenter  {


    public DepositRecordDetailPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskRecordDetail(String id,Map<String, String> params) {
        String urlLogistic = "api/secu/secu_detail_info";
        // String concatenation turns id "42" into api/secu/secu_detail_info/42; a null id is
        // appended as the text null instead of throwing.
        urlLogistic += "/" + id;

        // The TypeToken names RespRecordDetailBean as the payload type, with Object as the second
        // argument.
        TypeToken type = new TypeToken<BaseResponseVo<RespRecordDetailBean, Object>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_RECORD_DETAIL_CODE,
                params, type);
    }

}
