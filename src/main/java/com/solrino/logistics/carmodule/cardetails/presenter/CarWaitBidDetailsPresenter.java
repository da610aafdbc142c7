/*
 * Presenter for a single car's wait-bid details screen. It draws the detail rows and runs the
 * countdown through inherited helpers. It fetches the car's details with a GET and places a single
 * bid with a POST; each request is tagged with its own C.taskCode.
 */
package com.solrino.logistics.carmodule.cardetails.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.cardetails.IWaitBidDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitBidCarDetails;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;

public class CarWaitBidDetailsPresenter extends IWaitBidDetailsPresenter{
	
	public CarWaitBidDetailsPresenter(Context mContext, BaseView baseView) {
		super(mContext, baseView);
	}
	
	@Override
	public void fillOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle,
			List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr) {
		drawDetailsCommon(vGroup, resId, orderInfoListTitle, orderInfoListValue, flagMap, signXYAndAddr);
	}
	@Override
	public void startCountDown(Integer distrOrderEndTime, long countDownInterval, int code) {
		// Shares the countdown logic with the batch presenter through the inherited helper.
		startCommonCountDown(distrOrderEndTime, countDownInterval, code);
	}
	
	@Override
	public void doTaskWaitBid(HashMap<String, String> params, String car_id) {
		// car_id is appended as the last path segment; params are passed to executeGet as well.
		executeGet("api/order/wait_bid_order_detail/"+car_id, C.taskCode.CAR_DETAILS_WAIT_BID_CODE, params,
				new TypeToken<BaseResponseVo<RespWaitBidCarDetails, Object>>() {
				});
	}

	@Override
	public void doTaskBidOrder(HashMap<String, String> params) {
		// Response decoded with Object for both type arguments, so only the envelope is typed.
		executePost("api/bid_car", C.taskCode.CAR_SINGLE_BID_DETAILS_CODE, params,
				new TypeToken<BaseResponseVo<Object , Object>>() {
				});
	}
}
