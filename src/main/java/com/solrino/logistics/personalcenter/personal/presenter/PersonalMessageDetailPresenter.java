package com.solrino.logistics.personalcenter.personal.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.personal.IPersonalMessageDetailPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespMessageDetailBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * Loads one message's detail, keyed by id.
 */
public class PersonalMessageDetailPresenter extends IPersonalMessageDetailPresenter {
    public PersonalMessageDetailPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }

    @Override
    public void doTaskMessageDetail(String id, Map<String, String> params) {
        // id becomes the last path segment, e.g. "api/info/car_info/A1" for "A1". params are
        // passed through; tag 10306; data is read as RespMessageDetailBean.
        executeGet("api/info/car_info/" + id, C.taskCode.MESSAGE_LIST_CAR_INFO_CODE, params,
                new TypeToken<BaseResponseVo<RespMessageDetailBean,Object>>() {
                });
    }
}
