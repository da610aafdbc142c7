/*
 * Abstract presenter base for a score list screen. Subclasses supply doTaskScoreList, which takes
 * the request parameters as a map.
 */
package com.solrino.logistics.score;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IScoreListPresenter extends BasePresenter {

    protected IScoreListPresenter(Context mContext, demo.choose.image.yellow.com.basemodule.ui.view.BaseView viewListener) {
        super(mContext, viewListener);
    }


    /**
     * Protected, so only subclasses and code in this package can call it.
     */
    protected abstract void doTaskScoreList(Map<String, Object> map);
}
