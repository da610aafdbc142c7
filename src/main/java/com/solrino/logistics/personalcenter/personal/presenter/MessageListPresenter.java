/*
 * Fetches a message list. doTaskMessageList appends its url argument to "api/info/get_info/" and
 * sends a GET tagged C.taskCode.MESSAGE_LIST_CODE, so a view callback can tell this result apart.
 * The response data is parsed as an ArrayList of RespMessageBean.
 */
package com.solrino.logistics.personalcenter.personal.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.personalcenter.personal.IMessageListPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespMessageBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class MessageListPresenter extends IMessageListPresenter {




    public MessageListPresenter(Context mContext, BaseView mBaseView) {
        super(mContext, mBaseView);
        this.mContext = mContext;
        this.mBaseView = mBaseView;

    }

    @Override
    public void doTaskMessageList(String url, Map<String, String> params) {
        // The url argument becomes the final path segment, so "2" gives "api/info/get_info/2".
        executeGet("api/info/get_info/" + url, C.taskCode.MESSAGE_LIST_CODE, null,
                new TypeToken<BaseResponseVo<ArrayList<RespMessageBean>,Object>>() {
                });
    }
}
