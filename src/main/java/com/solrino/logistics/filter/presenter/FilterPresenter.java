/*
 * Concrete filter presenter that issues GET requests through BasePresenter's executeGet.
 * "get_city" is parsed into RespFilterCityBean and "car_brand_with_spell" through a Gson
 * TypeToken, and each request is tagged with its own C.taskCode value. doTaskSaveData has an empty
 * body.
 */
package com.solrino.logistics.filter.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.filter.IFilterPresenter;
import com.solrino.logistics.filter.resp.RespFilterCityBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class FilterPresenter extends IFilterPresenter {

    private BaseView mBaseView;

    public FilterPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
        this.mBaseView = baseView;
    }

    @Override
    public void doTaskFilterCity() {
        executeGet("get_city", C.taskCode.FILTER_CITY_CODE, null, RespFilterCityBean.class);
    }

    public void doTaskFilterBrand() {
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResponseVo<RespFilterCityBean,Object> at runtime, which a plain Class literal cannot
        // carry.
        executeGet("car_brand_with_spell", C.taskCode.FILTER_BRAND_CODE, null,
                new TypeToken<BaseResponseVo<RespFilterCityBean,Object>>(){});
    }

    public void doTaskSaveData() {

    }

}
