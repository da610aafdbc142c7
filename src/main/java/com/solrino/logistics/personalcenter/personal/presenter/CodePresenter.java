/*
 * Requests a QR code value. doTaskCodeImg sends a GET with no parameters to "api/user/get_qrcode",
 * tagged C.taskCode.PERSONAL_CODE_CODE, and parses the response data as a String.
 */
package com.solrino.logistics.personalcenter.personal.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.personal.ICodePresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class CodePresenter extends ICodePresenter {
    /**
     * Private reference to the view passed to the constructor, kept alongside the one handed to
     * super.
     */
    private BaseView mBaseView;

    public CodePresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.mBaseView = baseView;
    }

    @Override
    public void doTaskCodeImg() {
        executeGet("api/user/get_qrcode", C.taskCode.PERSONAL_CODE_CODE, null,
                new TypeToken<BaseResponseVo<String, Object>>() {
                });
    }
}
