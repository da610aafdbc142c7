/*
 * Hosts the message center as two swipeable tabs. initView links a FixedIndicatorView to a
 * ViewPager through IndicatorViewPager and gives MyAdapter two UiMessageListFragment instances
 * with matching titles. Tab color and cursor come from resources. The private
 * sendRefreshListAtPosition overloads post a RefreshMessageListEvent on EventBus, with a bit mask
 * naming the tabs to refresh.
 */
package com.solrino.logistics.personalcenter.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.personal.fragment.UiMessageListFragment;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.MyAdapter;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshMessageListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Router("message_center")
public class UiMessageCenterActivity extends BaseActivity {

    private static final String TAG = UiMessageCenterActivity.class.getSimpleName();
    private ImageView back_iv;
    private TextView title_tv;
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView fixedIndicatorView;
    private List<Fragment> fragments;
    private ViewPager personal_message_viewpager;
    /**
     * Matched to fragments by position: index 0 titles the first fragment added, index 1 the
     * second.
     */
    private String[] titles = new String[]{"车源推送", "系统通知"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_center);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.personal_message_title));
        fixedIndicatorView = findViewById(R.id.personal_message_indicator);
        personal_message_viewpager = findViewById(R.id.personal_message_viewpager);
        final float unSelectSize = 16;
        // Equal to unSelectSize, so selecting a tab changes only its color, not its text size.
        final float selectSize = unSelectSize * 1.0f;
        final int selectColor = getResources().getColor(R.color.base_tab_select_color);
        final int unSelectColor = getResources().getColor(R.color.base_tab_unSelect_color);
        // Cursor height in pixels, taken from a dimension resource.
        final int cursorHeight = getResources().getDimensionPixelSize(R.dimen.base_tab_top_cursor_height);
        fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        fixedIndicatorView.setScrollBar(new TextWidthColorBar(this, fixedIndicatorView, selectColor, cursorHeight));

        fragments = new ArrayList<>();
        // Order sets the tabs: position 0 is newInstance(1) under "车源推送", and position 1 is
        // newInstance(0) under "系统通知".
        fragments.add(UiMessageListFragment.newInstance(1));
        fragments.add(UiMessageListFragment.newInstance(0));
        indicatorViewPager = new IndicatorViewPager(fixedIndicatorView, personal_message_viewpager);
        indicatorViewPager.setAdapter(new MyAdapter(getApplicationContext(), getSupportFragmentManager(), fragments, titles));
        // Opens on the first tab.
        indicatorViewPager.setCurrentItem(0,true);
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All three callbacks are empty, so changing pages sends no refresh event.
        personal_message_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Bit 0x2 stands for tab 0 and 0x1 for tab 1; isAll keeps both (0x3). Otherwise 0x3 & (0x2 >>>
     * tab) gives 0x2 for tab 0, 0x1 for tab 1 and 0 for tab 2 or higher. The event's second
     * argument is null.
     */
    private void sendRefreshListAtPosition(int tab, boolean isAll) {
        int code = 0x3;
        if (!isAll)
            code &= (0x2 >>> tab);
        EventBus.getDefault().post(new RefreshMessageListEvent(code, null));
    }

    /**
     * Refreshes only the given tab, never both.
     */
    private void sendRefreshListAtPosition(int tab) {
        sendRefreshListAtPosition(tab, false);
    }
}
