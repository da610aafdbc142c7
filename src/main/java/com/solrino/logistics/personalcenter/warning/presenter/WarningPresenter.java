/*
 * Requests the warning list through the inherited executeGet under the list task code, with the
 * caller's parameters. The data is parsed as a list of RespWarningListBean.
 */
package com.solrino.logistics.personalcenter.warning.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.warning.IWarningPresenter;
import com.solrino.logistics.personalcenter.warning.resp.RespWarningListBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class WarningPresenter extends IWarningPresenter {

    private BaseView mBaseView;


    public WarningPresenter(Context context, BaseView viewListener) {
        super(context, viewListener);
        this.mBaseView = viewListener;
    }


    @Override
    public void doTaskWarningInfo(Map<String, Object> map) {

        // The map is handed to executeGet as it is. The TypeToken subclass keeps the ArrayList
        // element type, so each JSON entry becomes one RespWarningListBean.
        executeGet("api/get_warning_list", C.taskCode.WARNING_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespWarningListBean>, ArrayList<Integer>>>() {
                });
    }


}
