/*
 * Loads the list of orders waiting for pickup and requests a code for one order, each through the
 * inherited executeGet or executePost with a path, a C.taskCode value and a Gson TypeToken. Only
 * the code request shows the fragment's dialog first.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.car.IGetCarListPresenter;
import com.solrino.logistics.carmodule.car.fragment.UiGetCarListFragment;
import com.solrino.logistics.carmodule.car.resp.RespGetCarListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class GetCarListPresenter extends IGetCarListPresenter {
    private Context mContext;
    private BaseView mBaseView;

    public GetCarListPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mContext = context;
        mBaseView = baseView;
    }

    /**
     * The reply's first type argument is a list of RespGetCarListItemBean, and the second is a
     * list of Integer.
     */
    @Override
    public void doTaskGetCarList(Map<String, String> map) {
        executeGet("api/wait_get_car_list", C.taskCode.CAR_GET_CAR_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespGetCarListItemBean>, ArrayList<Integer>>>() {});
    }

    /**
     * The cast requires a UiGetCarListFragment view, or it throws ClassCastException. The reply's
     * first type argument is String.
     */
    @Override
    public void doTaskMakeCode(Map<String, String> map) {
        ((UiGetCarListFragment)mBaseView).showDialog();
        executePost("api/make_code", C.taskCode.CAR_MAKE_CODE_CODE, map,
                new TypeToken<BaseResponseVo<String, Object>>() {});
    }
}
