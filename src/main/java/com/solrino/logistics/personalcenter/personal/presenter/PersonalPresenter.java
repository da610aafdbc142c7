/*
 * Loads the personal-center info. doTaskPersonalInfo sends a GET with no parameters to
 * "api/user/center", tagged C.taskCode.PERSONAL_INFO_CODE so the view's result callback can tell
 * it apart, and parses the data as RespPersonalInfoBean.
 */
package com.solrino.logistics.personalcenter.personal.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.personal.IPersonalPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespPersonalInfoBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class PersonalPresenter extends IPersonalPresenter {
    /**
     * Private reference to the view passed to the constructor, kept alongside the one handed to
     * super.
     */
    private BaseView mBaseView;
    
    public PersonalPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.mBaseView = baseView;;
    }

    @Override
    public void doTaskPersonalInfo() {
        executeGet("api/user/center", C.taskCode.PERSONAL_INFO_CODE, null,
                new TypeToken<BaseResponseVo<RespPersonalInfoBean,Object>>() {
                });
    }
}
