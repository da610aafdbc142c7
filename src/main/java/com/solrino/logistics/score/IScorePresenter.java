/*
 * Abstract presenter base for a score screen. Subclasses implement doTaskScoreInfo, which takes no
 * parameters, unlike the list presenter's map-based request.
 */
package com.solrino.logistics.score;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public abstract class IScorePresenter extends BasePresenter {


    protected IScorePresenter(Context mContext, demo.choose.image.yellow.com.basemodule.ui.view.BaseView viewListener) {
        super(mContext, viewListener);
    }

    protected abstract void doTaskScoreInfo();
}
