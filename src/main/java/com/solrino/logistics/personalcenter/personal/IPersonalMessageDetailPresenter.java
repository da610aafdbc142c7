package com.solrino.logistics.personalcenter.personal;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.MessageDetailBasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IPersonalMessageDetailPresenter extends MessageDetailBasePresenter {
    public IPersonalMessageDetailPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /**
     * UiMessageCarInfoActivity calls this with the id from its route and params set to null,
     * so implementations must accept a null map.
     */
    public abstract void doTaskMessageDetail(String id, Map<String, String> params);
}
