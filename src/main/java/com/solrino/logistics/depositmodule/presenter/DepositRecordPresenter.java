/*
 * Pages through the deposit ledger: the record type and a starting id both go into the URL path of
 * a GET with no parameters, and the reply carries a list of RespRecordBean.
 */
package com.solrino.logistics.depositmodule.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.depositmodule.IDepositRecordPresenter;
import com.solrino.logistics.depositmodule.resp.RespRecordBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;

/**
 * 保证金流水P
 */
public class DepositRecordPresenter extends IDepositRecordPresenter {


    public DepositRecordPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }


    @Override
    public void doTaskRecordList(String type,int start_id) {
        String urlLogistic = "api/secu/secu_detail_list";
        // For example type "1" and start_id 0 give api/secu/secu_detail_list/1/0.
        urlLogistic += "/" + type + "/" + start_id;

        // The second BaseResponseVo argument here is ArrayList<Integer>, not Object as in the
        // other deposit requests.
        TypeToken typeToken = new TypeToken<BaseResponseVo<ArrayList<RespRecordBean>, ArrayList<Integer>>>() {
        };

        executeGet(urlLogistic,
                C.taskCode.DEPOSIT_RECORD_LIST_CODE,
                null, typeToken);
    }

}
