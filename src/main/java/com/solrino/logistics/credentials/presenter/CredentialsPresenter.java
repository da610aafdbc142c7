/*
 * Concrete credentials presenter. Each task method sends a request to one relative endpoint
 * through the inherited executePost or executeUpload. Each request is tagged with a C.taskCode
 * constant and a Gson TypeToken that describes the expected BaseResponseVo shape. The fetches send
 * no parameters, and the submits forward the caller's map unchanged. stringtoBitmap is a
 * standalone Base64 image decoder.
 */
package com.solrino.logistics.credentials.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.credentials.ICredentialsPresenter;
import com.solrino.logistics.credentials.resp.RespCredentialsCompanyBean;
import com.solrino.logistics.credentials.resp.RespCredentialsPersonalBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

/**
 * 认证
 */

public class CredentialsPresenter extends ICredentialsPresenter {

    public CredentialsPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }


    @Override
    public void doTaskCredentialsPersonalGetInfo() {
        // Passes null params because the fetch takes no input; the reply's data part is typed as
        // RespCredentialsPersonalBean.
        this.executePost("api/renz/get_per_renz_log", C.taskCode.CREDENTIALS_PERSONAL_GET_INFO_CODE, null, new TypeToken<BaseResponseVo<RespCredentialsPersonalBean, Object>>() {
        });
    }

    @Override
    public void doTaskCredentialsCompanyGetInfo() {
        // Works like the personal fetch, but the data part is typed as RespCredentialsCompanyBean.
        this.executePost("api/renz/get_company_renz_log", C.taskCode.CREDENTIALS_COMPANY_GET_INFO_CODE, null, new TypeToken<BaseResponseVo<RespCredentialsCompanyBean, Object>>() {
        });
    }

    @Override
    public void doTaskCredentialsPersonalSubmit(Map<String, String> requestParams) {
        // The data part is typed Object, so no response fields are mapped for a submit.
        this.executePost("api/renz/person_renz_act", C.taskCode.CREDENTIALS_PERSONAL_CODE, requestParams, new TypeToken<BaseResponseVo<Object, Object>>() {
        });
    }

    @Override
    public void doTaskCredentialsCompanySubmit(Map<String, String> requestParams) {
        this.executePost("api/renz/company_renz_act", C.taskCode.CREDENTIALS_COMPANY_CODE, requestParams, new TypeToken<BaseResponseVo<Object, Object>>() {
        });
    }

    @Override
    public void doUpLoadImg(String path) {
        // Sends the file at path under the form field name up_img; the reply data is typed as
        // BaseResponseUploadVo.
        this.executeUpload("upload_img",
                C.taskCode.UPLOAD_IMG_CODE, path, "up_img",
                new TypeToken<BaseResponseVo<BaseResponseUploadVo, Object>>() {
                });
    }
    /**
     * Returns null when decoding throws, for example on malformed Base64 or a null string.
     * BitmapFactory also returns null when the bytes are not a decodable image.
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
