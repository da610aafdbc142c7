/*
 * Builds the welcome guide pages and handles their clicks. initGuideViews inflates one page per
 * GUIDE_LAYOUTS entry and wires only the last page's enter button. Clicks come back through
 * onClickConsumer, which either calls the activity's enterLogin or moves the pager to the index
 * stored in the view's tag. setSpFlag writes the same "sp_first_open_app" key that LaunchPresenter
 * reads to skip the guide.
 */
package com.solrino.logistics.presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.IWelcomeGuidePresenter;
import com.solrino.logistics.R;
import com.solrino.logistics.activity.WelcomeGuideActivity;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuidePresenter extends IWelcomeGuidePresenter {

    private Context mContext;
    private BaseView mBaseView;
    private List<View> mViews;

    private static final int[] GUIDE_LAYOUTS = {R.layout.ui_guide_view1, R.layout.ui_guide_view2, R.layout.ui_guide_view3};  //引导页xml数据源

    public WelcomeGuidePresenter(Context context, BaseView viewListener) {
        super(context, viewListener);
        this.mContext = context;
        this.mBaseView=viewListener;
    }

    @Override
    public List<View> initGuideViews(int flag) {
        // Each call replaces mViews with a new list, so views from an earlier call are no longer
        // held here.
        mViews = new ArrayList<>();
        // 初始化引导页视图列表
        int len = GUIDE_LAYOUTS.length;
        for (int i = 0; i < len; i++) {
            View view = LayoutInflater.from(mContext).inflate(GUIDE_LAYOUTS[i], null);

            // 在最后一页设置进入按钮
            if (i == GUIDE_LAYOUTS.length - 1) {

                Button enterButton = view.findViewById(R.id.btn_enter);
                // A flag of 1 hides the enter button, and any other value leaves it visible. The
                // tag and the listener are set either way.
                if(flag==1){
                    enterButton.setVisibility(View.GONE);
                }
                enterButton.setTag("enter");
                // The context must be a WelcomeGuideActivity, since it is cast to act as the click
                // listener; any other context throws ClassCastException.
                enterButton.setOnClickListener((WelcomeGuideActivity) mContext);
            }

            mViews.add(view);
        }

        return mViews;
    }


    @Override
    public void setSpFlag() {
        SPUtils.getInstance().put("sp_first_open_app", true);


    }
    @Override
    public void setCurView(ViewPager vp, int position)
    {
        // Positions outside 0 to 2, the range of the three layouts, are ignored rather than passed
        // to the pager.
        if (position < 0 || position >= GUIDE_LAYOUTS.length)
        {
            return;
        }

        vp.setCurrentItem(position);
    }
    @Override
    public void onClickConsumer(ViewPager vp, View view) {

        // The tag must be non-null. "enter" routes to login; any other tag must be an Integer page
        // index, so tag 2 shows the third page. A tag of any other type throws ClassCastException
        // at the cast.
        if (view.getTag().equals("enter")) {

            ((WelcomeGuideActivity)mBaseView).enterLogin();
        } else {
            int position = (Integer) view.getTag();
            setCurView(vp, position);
        }
    }
}
