/*
 * Presenter contract for the guide pager: it builds the page views from a numeric flag, handles
 * clicks and page changes on the ViewPager it is given, and stores a preference flag. Subclasses
 * pass their context and view on to BasePresenter.
 */
package com.solrino.logistics;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.List;

public abstract class IWelcomeGuidePresenter extends BasePresenter {


    public IWelcomeGuidePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    public abstract void onClickConsumer(ViewPager vp,View view);
    public abstract void setSpFlag();
    public abstract List<View> initGuideViews(int flag);
    public abstract void setCurView(ViewPager vp,int position);

}
