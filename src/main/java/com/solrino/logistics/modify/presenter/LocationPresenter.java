/*
 * Presenter for the location edit screen: doTaskFilterCity loads the city list and
 * doTaskModifyInfo saves the chosen value through the shared user-information endpoint. The two
 * results are told apart by FILTER_CITY_CODE and MODIFY_INFO_CODE.
 */
package com.solrino.logistics.modify.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.modify.ILocationPresenter;
import com.solrino.logistics.modify.resp.RespModifyCityBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public class LocationPresenter extends ILocationPresenter {
    private BaseView mBaseView;

    public LocationPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mBaseView = baseView;
    }

    @Override
    public void doTaskFilterCity() {
        // The GET carries no parameters, and its response is mapped onto RespModifyCityBean, whose
        // citys list holds the cities.
        executeGet("get_city",C.taskCode.FILTER_CITY_CODE,null, RespModifyCityBean.class);

    }

    @Override
    public void doTaskModifyInfo(Map<String,Object> params) {
        executePost("api/user/save_information",C.taskCode.MODIFY_INFO_CODE,params,new TypeToken<BaseResponseVo<Object,Object>>(){});
    }
}
