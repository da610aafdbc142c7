/*
 * Implements the paged points-history request for IScoreListPresenter. Caller-supplied paging and
 * filter values go straight into a GET, and the reply is parsed as a list of RespScoreListBean.
 * The result reaches the view by task code rather than as a return value.
 */
package com.solrino.logistics.score.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.score.IScoreListPresenter;
import com.solrino.logistics.score.resp.RespScoreListBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class ScoreListPresenter extends IScoreListPresenter {

    public ScoreListPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, list element included, so Gson
     * can build RespScoreListBean items instead of plain maps.
     */
    @Override
    public void doTaskScoreList(Map<String, Object> map) {
        // map (sort, score_type, start_id) becomes query parameters. The result arrives under
        // task code 10302.
        executeGet("api/score/score_info", C.taskCode.SCORE_LIST_CODE, map,
                new TypeToken<BaseResponseVo<ArrayList<RespScoreListBean>, Object>>() {
                });
    }
}
