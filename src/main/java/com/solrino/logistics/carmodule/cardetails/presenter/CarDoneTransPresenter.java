/*
 * Presenter for the finished-transport details screen. Its two fill methods pass straight through
 * to inherited drawing helpers, one for title/value rows and one for three-column rows. Its one
 * request fetches the car info for an order.
 */
package com.solrino.logistics.carmodule.cardetails.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseForParamsVo;
import com.solrino.logistics.carmodule.cardetails.IDoneTransDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneDetailsData;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneMoneyData;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneScoreData;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarDoneTransPresenter extends IDoneTransDetailsPresenter{
	
	public CarDoneTransPresenter(Context mContext, BaseView baseView) {
		super(mContext, baseView);
	}

	@Override
	public void fillOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle,
			List<String> orderInfoListValue, String[] flagMap, String[] signXYAndAddr) {
		drawDetailsCommon(vGroup, resId, orderInfoListTitle, orderInfoListValue, flagMap, signXYAndAddr);
	}

	@Override
	public void fillThreeColumnInfo(ViewGroup vGroup, int resId, List<String> orderInfoListValue3Cloumn) {
		// The flat value list is laid out by the helper in rows of three columns.
		drawThreeColumnCommon(vGroup, resId, orderInfoListValue3Cloumn);
	}
	
	@Override
	public void doTaskDoneTransDetails(HashMap<String, String> params, String order_id) {
		// The four-parameter GET decodes into BaseResponseForParamsVo with four typed parts: the
		// done-order details, an untyped Object, a list of score entries and a list of money
		// entries; order_id becomes the last path segment.
		executeFourParamsGet("api/car/car_info/"+order_id, C.taskCode.CAR_WORK_SUMMARY_FINISH_TRANS_CODE, params,
				new TypeToken<BaseResponseForParamsVo<RespOrderDoneDetailsData , Object, ArrayList<RespOrderDoneScoreData>, ArrayList<RespOrderDoneMoneyData>>>() {
				});
	}
}
