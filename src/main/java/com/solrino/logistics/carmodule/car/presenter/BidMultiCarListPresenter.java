/*
 * Requests the batch list from the "_zb" endpoint and submits a bid on a batch, each through the
 * inherited executeGet or executePost with a path, a C.taskCode value and a Gson TypeToken. The
 * list call shows nothing first. The bid call opens the fragment's dialog before posting.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.car.IBidiMultiCarListPresenter;
import com.solrino.logistics.carmodule.car.fragment.UiBidMultiCarListFragment;
import com.solrino.logistics.carmodule.car.resp.RespBidMultiCarListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class BidMultiCarListPresenter extends IBidiMultiCarListPresenter {
    private BaseView mBaseView;
    private Context mContext;

    public BidMultiCarListPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mContext = context;
        mBaseView = baseView;
    }

    /**
     * Each list element is read as a RespBidMultiCarListItemBean, and the second type argument is
     * a list of Integer.
     */
    @Override
    public void doTaskBidMultiCarList(Map<String, String> map) {
        executeGet("api/order/wait_bid_order_zb", C.taskCode.CAR_BID_MULTI_CAR_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespBidMultiCarListItemBean>, ArrayList<Integer>>>() {});
    }

    /**
     * The cast needs a UiBidMultiCarListFragment view, or it throws ClassCastException. Both reply
     * type arguments are Object, so the reply body is not bound to a bean.
     */
    @Override
    public void doTaskBidMultiCar(Map<String, String> map) {
        ((UiBidMultiCarListFragment)mBaseView).showDialog();
        executePost("api/bid_car_zb", C.taskCode.CAR_BID_MULTI_CAR_CODE, map,
                new TypeToken<BaseResponseVo<Object, Object>>() {});
    }
}
