/*
 * Abstract presenter base for the location screen. Subclasses must request the city list and
 * submit a profile update map, while BasePresenter holds the context and view.
 */
package com.solrino.logistics.modify;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract  class ILocationPresenter extends BasePresenter{

    protected ILocationPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    protected abstract void doTaskFilterCity();
    protected abstract void doTaskModifyInfo(Map<String,Object> map);

}
