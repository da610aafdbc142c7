/*
 * Presenter for the batch wait-bid details screen. Its fill methods hand view drawing to helpers
 * inherited from IBatchWaitBidDetailsPresenter. It also sends two requests through the base class:
 * a GET for the batch details and a POST placing a batch bid. Each request carries its own
 * C.taskCode value, so results arriving at the shared BaseView can be told apart. The TypeToken
 * picks the generic response type Gson decodes into.
 */
package com.solrino.logistics.carmodule.cardetails.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.cardetails.IBatchWaitBidDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespBatchBidCarList;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public class CarBatchWaitBidDetailsPresenter extends IBatchWaitBidDetailsPresenter{

	public CarBatchWaitBidDetailsPresenter(Context mContext, BaseView baseView) {
		super(mContext, baseView);
	}

	@Override
	public void fillOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle,
							  List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr) {
		// Passes every argument unchanged to the shared detail-drawing helper.
		drawDetailsCommon(vGroup, resId, orderInfoListTitle, orderInfoListValue, flagMap, signXYAndAddr);
	}
	@Override
	public void startCountDown(Integer distrOrderEndTime, long countDownInterval, int code) {
		// Delegates to the inherited countdown; code identifies this countdown to whoever receives
		// its ticks.
		startCommonCountDown(distrOrderEndTime, countDownInterval, code);
	}
	@Override
	public void fillCardOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle,
								  List<String> orderInfoListValue, List<String> picsList, String[] signXYAndAdd) {

			// The card helper takes only titles, values and pictures, so signXYAndAdd is not used
			// for card drawing.
			drawDetailsCardCommon(vGroup, resId, orderInfoListTitle,
					orderInfoListValue, picsList);
	}
	/**
	 * 获取批量待竞价车的详情
	 * @param params  请求参数
	 * @param order_id_zb  批次号，拼接在url后
	 */
	@Override
	public void doBatchTaskWaitBid(HashMap<String, String> params, String order_id_zb) {
		// order_id_zb is appended to the path unencoded, so it must already be path-safe. The anonymous
		// TypeToken subclass keeps the full generic response type for Gson, which erasure would
		// otherwise lose.
		executeGet("api/order/wait_bid_order_detail_zb/"+order_id_zb, C.taskCode.CAR_DETAILS_BATCH_WAIT_BID_CODE, params,
				new TypeToken<BaseResponseVo<RespBatchBidCarList, Object>>() {
				});

	}

	@Override
	public void doTaskBatchBidOrder(HashMap<String, String> params) {
		// Both type arguments are Object, so the response is decoded without a typed payload
		// class.
		executePost("api/bid_car_zb", C.taskCode.CAR_BATCH_BID_DETAILS_CODE, params,
				new TypeToken<BaseResponseVo<Object , Object>>() {
				});
	}


}
