/*
 * Loads orders waiting for delivery, reports a position and finishes a transport, each through the
 * inherited executeGet or executePost with a C.taskCode value and a Gson TypeToken. The last two
 * build their path by appending the order id. Only the position report shows the fragment's dialog
 * first.
 */
package com.solrino.logistics.carmodule.car.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.carmodule.car.ISendCarListPresenter;
import com.solrino.logistics.carmodule.car.fragment.UiSendCarListFragment;
import com.solrino.logistics.carmodule.car.resp.RespSendCarListItemBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class SendCarListPresenter extends ISendCarListPresenter {
    private Context mContext;
    private BaseView mBaseView;

    public SendCarListPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mContext = context;
        mBaseView = baseView;
    }

    /**
     * Each list element is read as a RespSendCarListItemBean.
     */
    @Override
    public void doTaskSendCarList(Map<String, String> map) {
        executeGet("api/wait_car_to_list", C.taskCode.CAR_SEND_CAR_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespSendCarListItemBean>, ArrayList<Integer>>>() {});
    }

    /**
     * order_id is joined to the path by string concatenation, so 42 gives "api/get_site/42". The
     * cast requires a UiSendCarListFragment view, or it throws ClassCastException.
     */
    @Override
    public void doTaskSendPosition(Map<String, String> map, int order_id) {
        ((UiSendCarListFragment)mBaseView).showDialog();
        executePost("api/get_site/" + order_id, C.taskCode.CAR_SEND_POSITION_CODE, map,
                new TypeToken<BaseResponseVo<Object, Object>>() {});
    }

    /**
     * Unlike the position report, this sends a GET and opens no dialog. order_id 42 gives
     * "api/finish_trans/42".
     */
    @Override
    public void doTaskFinishTrans(Map<String, String> map, int order_id) {
        executeGet("api/finish_trans/" + order_id, C.taskCode.CAR_FINISH_TRANS_CODE, map,
                new TypeToken<BaseResponseVo<Object, Object>>() {});
    }
}
