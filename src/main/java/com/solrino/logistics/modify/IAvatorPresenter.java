/*
 * Abstract presenter base for the avatar screen. It passes the context and view to BasePresenter
 * and requires subclasses to send a profile update as a key-value map and to upload an image from
 * a file path.
 */
package com.solrino.logistics.modify;

import android.content.Context;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.Map;

public abstract class IAvatorPresenter extends BasePresenter {
    protected IAvatorPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    protected abstract void doTaskModifyInfo(Map<String,Object> map);

    public abstract void doUpLoadImg(String realPath);
}
