/*
 * Implements IScorePresenter's single request: a parameterless GET of the points summary, parsed
 * into one RespScoreInfoBean.
 */
package com.solrino.logistics.score.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.logistics.score.IScorePresenter;
import com.solrino.logistics.score.resp.RespScoreInfoBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class ScorePresenter extends IScorePresenter {

    public ScorePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * Passes no parameter map; the view tells this reply from the list request by its task code.
     */
    @Override
    public void doTaskScoreInfo() {
        // The result arrives under task code 10301.
        executeGet("api/score/score", C.taskCode.SCORE_INFO_CODE, null,
                new TypeToken<BaseResponseVo<RespScoreInfoBean, Object>>() {
                });
    }
}
