/*
 * Ends the session on the server. doTaskLogout sends a GET with no parameters to "api/logout",
 * tagged C.taskCode.LOGOUT_CODE, and reads the response as a BaseResponseVo with untyped data.
 * UiSettingActivity matches that tag in onResult to toast the message and clear the stored
 * cookies.
 */
package com.solrino.logistics.personalcenter.setting.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.setting.ILogoutPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/*
 * 退出登录
 */
public class LogoutPresenter extends ILogoutPresenter{

    public LogoutPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
        this.mContext = mContext;
        this.mBaseView = this.mBaseView;
    }

    @Override
    public void doTaskLogout() {
        executeGet("api/logout", C.taskCode.LOGOUT_CODE, null,
                new TypeToken<BaseResponseVo<Object,Object>>() {
                });
    }
}
