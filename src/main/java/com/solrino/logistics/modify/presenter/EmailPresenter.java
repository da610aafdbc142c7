/*
 * Presenter for the email edit screen; its only task posts the given fields to the same
 * user-information save endpoint as the other modify presenters, tagged MODIFY_INFO_CODE.
 */
package com.solrino.logistics.modify.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.modify.IEmailPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 修改邮箱
 */
public class EmailPresenter extends IEmailPresenter {

    /**
     * BaseView
     */
    private BaseView mBaseView;

    /**
     * Keeps its own reference to the same view it hands to super.
     */
    public EmailPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        mBaseView = baseView;
    }

    @Override
    public void doTaskModifyInfo(Map<String, Object> params) {
        // The params map is sent as given, and the response is read with Object type arguments, so
        // no typed data comes back.
        executePost("api/user/save_information",C.taskCode.MODIFY_INFO_CODE,params,new TypeToken<BaseResponseVo<Object,Object>>(){});
    }
}
