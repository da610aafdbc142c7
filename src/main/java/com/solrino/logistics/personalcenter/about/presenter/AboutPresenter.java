/*
 * Presenter for the about screen. It keeps the view it is given in its own field, and its
 * about-info task does no work.
 */
package com.solrino.logistics.personalcenter.about.presenter;

import android.content.Context;

import com.solrino.logistics.personalcenter.about.IAboutPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class AboutPresenter extends IAboutPresenter {

    private BaseView mBaseView;

    public AboutPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.mBaseView = baseView;
    }

    @Override
    public void doTaskAboutInfo() {

    }

}
