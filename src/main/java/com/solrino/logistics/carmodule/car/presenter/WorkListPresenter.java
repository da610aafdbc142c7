/*
 * Sends one GET to "api/car/car_order", tagged with C.taskCode.CAR_WORK_LIST_CODE, and types the
 * reply with a Gson TypeToken whose first argument is a list of RespWorkListItemBean.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.car.IWorkListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespWorkListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class WorkListPresenter extends IWorkListPresenter {
    private BaseView mBaseView;
    private Context mContext;

    public WorkListPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mContext = context;
        mBaseView = baseView;
    }

    /**
     * No dialog is shown and the view is never cast, so any BaseView works with this presenter.
     */
    @Override
    public void doTaskWorkList(Map<String, String> map) {
        executeGet("api/car/car_order", C.taskCode.CAR_WORK_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespWorkListItemBean>, ArrayList<Integer>>>() {});
    }
}
