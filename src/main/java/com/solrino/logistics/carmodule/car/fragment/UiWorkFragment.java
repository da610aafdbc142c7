/*
 * Shows the work screen: a title bar with sort, search and filter buttons above a four-tab pager
 * holding UiGetCarListFragment, UiSendCarListFragment and two UiWorkListFragment instances, one
 * for finished orders and one for failed orders. onActivityCreated runs initView, initListener and
 * initData in that order, because the listeners and the sort icon need the views found in
 * initView. Pages are never refreshed by direct calls. A RefreshWorkListEvent carrying a bit mask
 * is posted on the default EventBus, and each page reloads when its own bit is set.
 * UiWorkListFragment calls back into updateTabNums and the progress dialog, so this fragment must
 * be its parent.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.carmodule.R;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.MyAdapter;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业界面
 */
public class UiWorkFragment extends BaseFragment implements View.OnClickListener {

    private TextView base_title_tv;
    private ImageView base_sort_iv;
    private ImageView base_search_iv;
    private ImageView base_advanced_iv;
    private FixedIndicatorView car_carlist_indicator;
    private ViewPager car_carlist_vp;
    private final static String TAG = UiWorkFragment.class.getSimpleName();
    private CustomPopupWindow mPopWindow;
    private IndicatorViewPager car_carlist_indicator_vp;
    private List<Fragment> mFragmentList;
    /**
     * Tab labels handed to the adapter. updateTabNums overwrites entries in place with a source
     * title plus a count, so a padded label remains only where no count has been applied.
     */
    private String[] mTitleArray = new String[]{" 待提车 ", " 待运达 ", " 运达完成 ", " 运达失败 "};
    /**
     * Unpadded titles used as the base when counts are appended, so repeated updates never stack a
     * second number onto a label.
     */
    private String[] mTitleSrcArray = new String[]{"待提车", "待运达", "运达完成", "运达失败"};

    /**
     * Last accepted per-tab counts. It starts empty, so updateTabNums changes no title until a
     * list of exactly four counts has arrived.
     */
    private List<Integer> mNumList = new ArrayList<>(4);


    /**
     * Asks only the visible tab to reload, through the single-bit mask built in
     * sendRefreshListAtPosition.
     */
    public void refreshCurrTab() {
        sendRefreshListAtPosition(car_carlist_vp.getCurrentItem());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_car;
    }

    @Override
    protected void initView() {
        base_title_tv = mView.findViewById(R.id.base_title_tv);
        base_title_tv.setText(getResources().getString(R.string.base_tab_work));
        base_sort_iv = mView.findViewById(R.id.base_sort_iv);
        base_search_iv = mView.findViewById(R.id.base_search_iv);
        base_advanced_iv = mView.findViewById(R.id.base_advanced_iv);
        ImageView left = mView.findViewById(R.id.base_left_iv);
        left.setVisibility(View.GONE);
        base_sort_iv.setVisibility(View.VISIBLE);
        base_search_iv.setVisibility(View.VISIBLE);
        base_advanced_iv.setVisibility(View.VISIBLE);

        car_carlist_indicator = mView.findViewById(R.id.car_carlist_indicator);
        car_carlist_vp = mView.findViewById(R.id.car_carlist_vp);
        // A limit of 3 with four pages keeps all four page fragments alive while switching tabs,
        // so each keeps its loaded rows and can still receive refresh events.
        car_carlist_vp.setOffscreenPageLimit(3);

        mFragmentList = new ArrayList<>();

        // The order of these adds fixes tab positions 0 to 3. refreshOnlyEmptyList casts by these
        // indexes, and sendRefreshListAtPosition maps them to bits 8, 4, 2 and 1.
        UiGetCarListFragment getCarPage = new UiGetCarListFragment();
        UiSendCarListFragment sendCarPage = new UiSendCarListFragment();
        UiWorkListFragment successPage = UiWorkListFragment.newInstance(true);
        UiWorkListFragment failPage = UiWorkListFragment.newInstance(false);
        mFragmentList.add(getCarPage);
        mFragmentList.add(sendCarPage);
        mFragmentList.add(successPage);
        mFragmentList.add(failPage);

        // With a weight of 1, selectSize equals normalSize (16), so a selected tab changes colour
        // but not text size.
        float selectWeight = 1 * 1;
        float normalSize = 16;

        float selectSize = normalSize * selectWeight;


        int selectColor = getResources().getColor(R.color.base_tab_select_color);
        int unSelectColor = getResources().getColor(R.color.base_tab_unSelect_color);

        int barHeight = getResources().getDimensionPixelSize(R.dimen.base_tab_top_cursor_height);


        car_carlist_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, normalSize));
        car_carlist_indicator.setScrollBar(new TextWidthColorBar(getActivity(), car_carlist_indicator, selectColor, barHeight));

        car_carlist_indicator_vp = new IndicatorViewPager(car_carlist_indicator, car_carlist_vp);
        car_carlist_indicator_vp.setAdapter(new MyAdapter(getActivity(), getChildFragmentManager(), mFragmentList, mTitleArray));
        car_carlist_indicator_vp.setCurrentItem(0, true);

        car_carlist_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs reloads the newly selected page only when it holds no rows.
                refreshOnlyEmptyList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Checks the page through its concrete type, since each type exposes isListEmpty separately; a
     * position outside 0 to 3 leaves refresh false and does nothing. When the list is empty, the
     * refresh is posted 500 ms later on a Handler bound to the calling thread's looper, which is
     * the main thread when onPageSelected calls it.
     */
    private void refreshOnlyEmptyList(final int position) {

        boolean refresh = false;
        if (position == 0) {
            UiGetCarListFragment p = (UiGetCarListFragment) mFragmentList.get(position);
            refresh = p.isListEmpty();
        } else if (position == 1) {
            UiSendCarListFragment p = (UiSendCarListFragment) mFragmentList.get(position);
            refresh = p.isListEmpty();
        } else if (position == 2) {
            UiWorkListFragment p = (UiWorkListFragment) mFragmentList.get(position);
            refresh = p.isListEmpty();
        } else if (position == 3) {
            UiWorkListFragment p = (UiWorkListFragment) mFragmentList.get(position);
            refresh = p.isListEmpty();
        }

        if (refresh) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRefreshListAtPosition(position);
                }
            }, 500);
        }
    }

    /**
     * Takes the new count list only if it has exactly four entries; otherwise it re-applies the
     * previous one. Each count other than -1 replaces that tab's label, for example count 5 on tab
     * 0 gives the first source title followed by 5, and -1 leaves the label as it is. The adapter
     * is then notified so the indicator redraws.
     */
    public void updateTabNums(List<Integer> num) {
        if (num != null && num.size() == 4) {
            mNumList = num;
        }

        for (int i = 0; i < mNumList.size(); i++) {
            if (mNumList.get(i) != -1) {
                mTitleArray[i] = mTitleSrcArray[i] + String.valueOf(mNumList.get(i));
            }
        }

        car_carlist_indicator_vp.getAdapter().notifyDataSetChanged();

    }


    @Override
    protected void initData() {
        // The sort order is read from preferences under sp_work_order_by with asc as the default,
        // so the icon matches the order last stored by showPopWindow.
        String workSort = SPUtils.getInstance().getString("sp_work_order_by", "asc");
        if (workSort.equals("asc")) {
            base_sort_iv.setImageResource(R.drawable.ud_sort_up);
        } else {
            base_sort_iv.setImageResource(R.drawable.ud_sort_down);
        }
    }

    @Override
    public void initListener() {
        base_sort_iv.setOnClickListener(this);
        base_search_iv.setOnClickListener(this);
        base_advanced_iv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_sort_iv) {
            showPopWindow(v);

        } else if (v.getId() == R.id.base_search_iv) {
            //搜索
            Routers.open(getActivity(), "common://search/1");
        } else if (v.getId() == R.id.base_advanced_iv) {
            //高级搜索
            Routers.open(getActivity(), "common://filter/1");
        }
    }

    /**
     * 排序按钮点击
     *
     * @param v
     */
    private void showPopWindow(View v) {

        // Toggles the stored order directly, with no popup shown. asc becomes desc, and any other
        // value, including desc, becomes asc. The icon is swapped to match.
        String workSort = SPUtils.getInstance().getString("sp_work_order_by", "asc");

        if (workSort.equals("asc")) {
            SPUtils.getInstance().put("sp_work_order_by", "desc");
            base_sort_iv.setImageResource(R.drawable.ud_sort_down);
        } else {
            SPUtils.getInstance().put("sp_work_order_by", "asc");
            base_sort_iv.setImageResource(R.drawable.ud_sort_up);
        }

        // 通知所有列表刷新
        int tab = car_carlist_vp.getCurrentItem();
        // With sort true, the mask keeps all four bits, so every list reloads under the new order
        // and tab has no effect.
        sendRefreshListAtPosition(tab, true);
    }

    /*
     * 通知列表刷新
     * code 为 bit 标志: 8 待提车, 4 待运达, 2 运达完成, 1 运达失败
     */

    private void sendRefreshListAtPosition(int tab, boolean sort) {
        // Bits 8, 4, 2 and 1 stand for tabs 0 to 3. For a single tab the mask is cut to 8 >>> tab.
        // For example, tab 2 gives 15 & 2 = 2, which only the finished-orders list matches. For a
        // sort change the full 15 is posted.
        int code = 1 | 2 | 4 | 8;
        if (!sort) code &= 8 >>> tab;
        EventBus.getDefault().post(new RefreshWorkListEvent(code, null));
    }

    private void sendRefreshListAtPosition(int tab) {
        sendRefreshListAtPosition(tab, false);
    }

}
