/*
 * Hands the startup decision to a presenter that takes this activity as both context and view.
 * Results and errors are ignored; only onComplete acts, closing this screen.
 */
package com.solrino.logistics.activity;

import android.os.Bundle;

import com.solrino.logistics.presenter.LaunchPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

/**
 * 启动页：由LaunchPresenter决定进入引导页、登录页或主页，跳转后结束自身
 */
public class LaunchActivity extends BaseActivity implements BaseView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBasePresenter is the base class's presenter field, so the cast on the next line is
        // needed to reach forwardGuide.
        mBasePresenter = new LaunchPresenter(this, this);
        ((LaunchPresenter) mBasePresenter).forwardGuide();
    }

    @Override
    public void onResult(Object obj, int what) {
    }

    @Override
    public void onError(String msg, int what) {
    }

    @Override
    public void onComplete() {
        finish();
    }
}
