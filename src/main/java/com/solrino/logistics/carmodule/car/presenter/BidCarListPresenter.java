/*
 * Requests the list of orders open for bidding and submits a bid, passing each call to the
 * inherited executeGet or executePost with a path, a C.taskCode value and a Gson TypeToken for the
 * reply. The list request starts silently. The bid request first shows the fragment's dialog.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.car.IBidCarListPresenter;
import com.solrino.logistics.carmodule.car.fragment.UiBidCarListFragment;
import com.solrino.logistics.carmodule.car.resp.RespBidCarListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class BidCarListPresenter extends IBidCarListPresenter {
    private Context mContext;
    private BaseView mBaseView;

    public BidCarListPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mContext = context;
        mBaseView = baseView;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic reply type at runtime, which a plain
     * class literal would lose to erasure. The reply's first type argument is a list of
     * RespBidCarListItemBean.
     */
    @Override
    public void doTaskBidCarList(Map<String, String> map) {
        executeGet("api/order/wait_bid_order", C.taskCode.CAR_BID_CAR_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespBidCarListItemBean>, ArrayList<Integer>>>() {});
    }

    /**
     * The view must be a UiBidCarListFragment, or the cast throws ClassCastException before any
     * request is sent.
     */
    @Override
    public void doTaskBidCar(Map<String, String> map) {
        ((UiBidCarListFragment)mBaseView).showDialog();
        executePost("api/bid_car", C.taskCode.CAR_BID_CAR_CODE, map,
                new TypeToken<BaseResponseVo<Object, Object>>() {});
    }
}
