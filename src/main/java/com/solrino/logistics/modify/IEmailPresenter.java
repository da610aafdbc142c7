/*
 * Abstract presenter base for email editing. It hands the context and view to BasePresenter and
 * leaves subclasses to submit a profile update built as a map.
 */
package com.solrino.logistics.modify;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IEmailPresenter extends BasePresenter {

    protected IEmailPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    protected  abstract void doTaskModifyInfo(Map<String,Object> map);

}
