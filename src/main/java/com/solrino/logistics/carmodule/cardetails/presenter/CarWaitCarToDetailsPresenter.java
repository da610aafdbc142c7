/*
 * Presenter for the wait-car-to (in transit) details screen. It draws detail rows through the
 * inherited helper and sends three requests through the base class: fetching the order details,
 * posting the current position and finishing the transport. Each carries its own C.taskCode, which
 * the view uses to tell the results apart. The order id is appended to every endpoint path.
 */
package com.solrino.logistics.carmodule.cardetails.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.cardetails.IWaitCarToDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitCarToBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarWaitCarToDetailsPresenter extends IWaitCarToDetailsPresenter{

	public CarWaitCarToDetailsPresenter(Context mContext, BaseView baseView) {
		super(mContext, baseView);
	}

	@Override
	public void fillOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle,
			List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr) {
		drawDetailsCommon(vGroup, resId, orderInfoListTitle, orderInfoListValue, flagMap, signXYAndAddr);
	}
	@Override
	public void doTaskWaitCarToBid(HashMap<String, String> params, String order_id) {
		// Details are decoded into RespWaitCarToBean inside the BaseResponseVo envelope.
		executeGet("api/wait_car_to_detail/"+order_id, C.taskCode.CAR_CAR_TO_DETAILS_CODE, params,
				new TypeToken<BaseResponseVo<RespWaitCarToBean, Object>>() {
				});
	}

	@Override
	public void doTaskSendPosition(Map<String, String> map,String order_id) {
		// Takes a plain Map rather than HashMap; the position fields go to the base executePost as
		// its params.
		executePost("api/get_site/"+order_id, C.taskCode.CAR_SEND_POSITION_CODE, map,
				new TypeToken<BaseResponseVo<Object,Object>>() {
				});
	}

	@Override
	public void doTaskFinishTrans(Map<String, String> map,String order_id) {
		// Finishing the transport is sent as a GET, with map passed as its params.
		executeGet("api/finish_trans/"+order_id, C.taskCode.CAR_FINISH_TRANS_CODE, map,
				new TypeToken<BaseResponseVo<Object,Object>>() {
				});
	}
}
