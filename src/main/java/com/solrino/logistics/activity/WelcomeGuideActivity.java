/*
 * Shows a swipeable guide whose pages the presenter builds from the numeric "flag" route parameter
 * and places in a ViewPager. Clicks and page moves are handed to the presenter along with the
 * pager. Leaving the screen in any way (onPause) stores the preference flag through the presenter
 * and finishes the activity, so the guide does not stay in the back stack. enterLogin opens the
 * login route and also stores the flag.
 */
package com.solrino.logistics.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.logistics.IWelcomeGuideView;
import com.solrino.logistics.R;
import com.solrino.logistics.activity.adapter.GuideViewPagerAdapter;
import com.solrino.logistics.presenter.WelcomeGuidePresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.List;

@Router("welcome/:flag")
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener, IWelcomeGuideView {

    private GuideViewPagerAdapter adapter;

    //底部的小点
    private ImageView[] dots;

    //要滑动的页面
    private ViewPager vp;

    //当前的index
    private int currentIndex;

    /**
     * Parsed from the route parameter and passed to the presenter to choose the page set.
     */
    private int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_guide);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        vp = findViewById(R.id.vp_guide);
    }

    @Override
    public void initListener() {
        vp.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void initData() {

        // The "flag" extra must be numeric text; a missing or non-numeric value makes
        // Integer.valueOf throw.
        flag = Integer.valueOf(getIntent().getStringExtra("flag"));
        mBasePresenter = new WelcomeGuidePresenter(mContext, this);
        // The presenter must exist before this line, because it supplies the page views that the
        // adapter wraps.
        List<View> views = ((WelcomeGuidePresenter) mBasePresenter).initGuideViews(flag);
        // 设置viewpager适配器
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Any pause ends the guide, including opening another screen such as login, and the flag
        // is saved each time.
        super.onPause();
        ((WelcomeGuidePresenter) mBasePresenter).setSpFlag();
        //离开页面即结束引导页
        finish();
    }


    /**
     * Delegates to the presenter with the pager, so page changes go through the same presenter
     * that handles clicks.
     */
    @Override
    public void setCurView(int currentIndex) {
        ((WelcomeGuidePresenter) mBasePresenter).setCurView(vp, currentIndex);
    }

    @Override
    public void onClick(View v) {
        ((WelcomeGuidePresenter) mBasePresenter).onClickConsumer(vp, v);
    }

    /**
     * setSpFlag runs here and again in the onPause that follows when the login screen opens.
     */
    public void enterLogin() {
        Routers.open(mContext, "common://login");//跳转
        ((WelcomeGuidePresenter) mBasePresenter).setSpFlag();//更改值
    }

    @Override
    public void onResult(Object content, int code) {
    }

    @Override
    public void onError(String content, int code) {
    }

    @Override
    public void onComplete() {
    }

    // 页卡滑动监听器
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

}
