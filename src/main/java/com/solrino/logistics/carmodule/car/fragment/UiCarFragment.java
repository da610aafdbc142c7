/*
 * A top-level screen with two swipeable list tabs: a ViewPager of two list fragments, linked to an
 * indicator that fades tab colours. It also has a title bar with sort, search, filter and
 * high-quality-waybill actions, and a certification banner. Views are bound in initView, listeners
 * in initListener, and the sort icon in initData, in that order after the activity exists. The
 * host pushes data in through updateTabNums, updateRedPoints and updateCertificationState. The
 * fragment asks lists to reload by posting a RefreshCarListEvent whose code holds one bit per tab:
 * 2 for tab 0 and 1 for tab 1.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.carmodule.R;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.MyAdapter;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshCarListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;
import demo.choose.image.yellow.com.basemodule.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UiCarFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = UiCarFragment.class.getSimpleName();
    /**
     * Holds the two list fragments; its current item is the tab index used for every refresh code.
     */
    private ViewPager car_carlist_vp;
    /**
     * Index 0 is the single-car list and index 1 the multi-car list; refreshOnlyEmptyList casts
     * entries by this order.
     */
    private List<Fragment> mFragmentList;
    private FixedIndicatorView car_carlist_indicator;
    private IndicatorViewPager car_carlist_indicator_vp;
    private RelativeLayout    car_certification_rl;
    private TextView          car_certification_desc_tv;
    private TextView          car_certification_do_tv;
    private ImageView         car_red_point_bid;
    private ImageView         car_red_point_bid_multi;
    private TextView          base_title_tv;
    private ImageView         base_sort_iv;
    private ImageView         base_search_iv;
    private ImageView         base_advanced_iv;
    private TextView          base_high_waybill_tv;
    private CustomDialog      mHighWaybillDialog;

    /**
     * Passed to the adapter as tab titles; updateTabNums rewrites its entries in place, replacing
     * the padded initial labels with label plus count.
     */
    private String[]       mTitleMultiArray = new String[]{" 单车抢单 ", " 批量抢单 "};
    /**
     * Base labels that counts are appended to, so repeated updates never stack numbers.
     */
    private String[]       mTitleSrcArray   = new String[]{"单车抢单", "批量抢单"};
    /**
     * Starts empty, so the first updateTabNums call needs a non-null list of at least two counts.
     */
    private List<Integer>  mNumList         = new ArrayList<>(2);
    private CustomPopupWindow mPopWindow;

    /**
     * Certification status shared by onClick and updateCertificationState; at 0 the go-certify
     * button routes until the host sets a value.
     */
    private int mRenzStatus      = 0;
    /**
     * Read only in initView, so setTab changes the opening tab only if called before the view is
     * built.
     */
    private int mTab             = 0;
    private int mPersonRenzStatus;
    private int mCompRenzStatus;

    public int getmRenzStatus() {
        return mRenzStatus;
    }

    public void setmRenzStatus(int mRenzStatus) {
        this.mRenzStatus = mRenzStatus;
    }

    public void setTab(int tab) {
        mTab = tab;
    }

    /**
     * Asks only the visible tab to reload, for example code 1 when tab 1 is showing.
     */
    public void refreshCurrTab() {
        sendRefreshListAtPosition(car_carlist_vp.getCurrentItem());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before initData sets the sort
        // icon, so this order matters.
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
        car_certification_rl = mView.findViewById(R.id.car_certification_rl);
        car_certification_desc_tv = mView.findViewById(R.id.car_certification_desc_tv);
        car_certification_do_tv = mView.findViewById(R.id.car_certification_do_tv);
        car_certification_rl.setVisibility(View.GONE);

        car_red_point_bid = mView.findViewById(R.id.car_red_point_bid);
        car_red_point_bid_multi = mView.findViewById(R.id.car_red_point_bid_multi);
        base_high_waybill_tv = mView.findViewById(R.id.base_high_waybill_tv);

        base_title_tv = mView.findViewById(R.id.base_title_tv);
        base_title_tv.setText(getResources().getString(R.string.base_tab_car));
        base_sort_iv = mView.findViewById(R.id.base_sort_iv);
        base_search_iv = mView.findViewById(R.id.base_search_iv);
        base_advanced_iv = mView.findViewById(R.id.base_advanced_iv);
        ImageView base_left_iv = mView.findViewById(R.id.base_left_iv);
        base_high_waybill_tv.setVisibility(View.VISIBLE);
        base_left_iv.setVisibility(View.GONE);
        base_sort_iv.setVisibility(View.VISIBLE);
        base_search_iv.setVisibility(View.VISIBLE);
        base_advanced_iv.setVisibility(View.VISIBLE);

        car_carlist_indicator = mView.findViewById(R.id.car_carlist_indicator);
        car_carlist_vp = mView.findViewById(R.id.car_carlist_vp);
        // Keeps one page on each side alive, which with two tabs keeps both list fragments in
        // memory.
        car_carlist_vp.setOffscreenPageLimit(1);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new UiBidCarListFragment());
        mFragmentList.add(new UiBidMultiCarListFragment());

        // Selected and unselected sizes are equal, so tab transitions only blend colours.
        float selectSize = 16 * 1.0f;
        float unSelectSize = 16;

        int selectColor = getResources().getColor(R.color.base_tab_select_color);
        int unSelectColor = getResources().getColor(R.color.base_tab_unSelect_color);
        int cursorHeight = getResources().getDimensionPixelSize(R.dimen.base_tab_top_cursor_height);
        car_carlist_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        car_carlist_indicator.setScrollBar(new TextWidthColorBar(getActivity(), car_carlist_indicator,
                                                                 selectColor, cursorHeight));

        car_carlist_indicator_vp = new IndicatorViewPager(car_carlist_indicator, car_carlist_vp);
        car_carlist_indicator_vp.setAdapter(new MyAdapter(getActivity(), getChildFragmentManager(),
                                                          mFragmentList, mTitleMultiArray));
        // Selection made here is not reported to onPageSelected, so the first tab's list is not
        // refreshed by this fragment.
        car_carlist_indicator_vp.setCurrentItem(mTab, true);

        car_carlist_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {//初始化tab选中时,不会通知只有滑动tab时才会,延迟一段时间刷新
                refreshOnlyEmptyList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Triggers a reload only when the newly selected tab's list is empty, so swiping back to a
     * populated tab keeps its data and scroll position.
     */
    private void refreshOnlyEmptyList(final int position) {
        boolean isEmpty = false;
        if(position == 0){
            UiBidCarListFragment fragment = (UiBidCarListFragment)mFragmentList.get(position);
            isEmpty = fragment.isListEmpty();
        }else if(position == 1){
            UiBidMultiCarListFragment fragment = (UiBidMultiCarListFragment)mFragmentList.get(position);
            isEmpty = fragment.isListEmpty();
        }else if(position == 2){
            UiGetCarListFragment fragment = (UiGetCarListFragment) mFragmentList.get(position);
            isEmpty = fragment.isListEmpty();
        }else if(position == 3){
            UiSendCarListFragment fragment = (UiSendCarListFragment) mFragmentList.get(position);
            isEmpty = fragment.isListEmpty();
        }
        // The 500 ms delay lets the page settle before the refresh event is posted; a non-empty
        // list posts nothing.
        if(isEmpty){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRefreshListAtPosition(position);
                }
            }, 500);
        }

    }


    /**
     * A null argument keeps the previous counts. With counts [3, 5] the titles become 单车抢单3 and
     * 批量抢单5, and the adapter is notified to redraw them.
     */
    public void updateTabNums(List<Integer> nums, boolean isSingle) {
        if (nums != null) {
            mNumList = nums;
        }

        mTitleMultiArray[0] = mTitleSrcArray[0] + String.valueOf(mNumList.get(0));
        mTitleMultiArray[1] = mTitleSrcArray[1] + String.valueOf(mNumList.get(1));
        car_carlist_indicator_vp.getAdapter().notifyDataSetChanged();

    }

    /**
     * A value of 1 shows a tab's dot and 0 hides it; any other value leaves that dot as it was.
     */
    public void updateRedPoints(int bid_has_new, int bid_multi_has_new) {
        if (bid_has_new == 1) {
            car_red_point_bid.setVisibility(View.VISIBLE);
        } else if (bid_has_new == 0) {
            car_red_point_bid.setVisibility(View.GONE);
        }
        if (bid_multi_has_new == 1) {
            car_red_point_bid_multi.setVisibility(View.VISIBLE);
        } else if (bid_multi_has_new == 0) {
            car_red_point_bid_multi.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Sort order is persisted under sp_car_order_by and defaults to asc, so a fresh install
        // shows the up icon.
        if (SPUtils.getInstance().getString("sp_car_order_by", "asc").equals("asc")) {
            base_sort_iv.setImageResource(R.drawable.ud_sort_up);
        } else {
            base_sort_iv.setImageResource(R.drawable.ud_sort_down);
        }

    }

    @Override
    public void initListener() {
        // Both the banner and its button get listeners; onClick decides by certification status
        // which one acts.
        car_certification_rl.setOnClickListener(this);
        car_certification_do_tv.setOnClickListener(this);
        base_high_waybill_tv.setOnClickListener(this);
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
        // The sort icon does not open a popup; showPopWindow flips the stored order.
        if (v.getId() == R.id.base_sort_iv) {
            showPopWindow(v);
        } else if (v.getId() == R.id.base_search_iv) {
            Routers.open(getActivity(), "common://search/0");
        } else if (v.getId() == R.id.base_advanced_iv) {
            Routers.open(getActivity(), "common://filter/0");
        } else if (v.getId() == R.id.base_title_tv) {
            showPopWindow(v);
        } else if (v.getId() == R.id.car_certification_rl) {
            // Tapping the banner hides it only after certification has succeeded (status 1).
            if (mRenzStatus == 1) hideCertification();
        } else if (v.getId() == R.id.car_certification_do_tv) {
            // Statuses 0, 2 and 3 are the not-certified states whose banner shows a button; each
            // routes to the credentials screen.
            if (mRenzStatus == 0 || mRenzStatus == 2 || mRenzStatus == 3) {
                Routers.open(getActivity(), "common://credentials");
            }
        } else if (v.getId() == R.id.base_high_waybill_tv) {
            showHighWaybillDialog();
        }
    }


    /**
     * Builds a left-aligned info dialog with styled title and body text and one close button. The
     * back key can cancel it, but outside touches cannot.
     */
    private void showHighWaybillDialog() {
        //高质运单订单对话框是干什么的
        SpannableString ssTitle = new SpannableString("高质运单订单是什么？");
        // The size span uses dip units (true), so 20 scales with screen density like the 15 used
        // for the body.
        ssTitle.setSpan(new AbsoluteSizeSpan(20, true), 0, ssTitle.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, ssTitle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#292B2F")), 0, ssTitle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ssMsg = new SpannableString("1. 高质运单是安程高端客户委托承运的车辆，此类订单对时效和质量的运输要求较高。\n" +
                                                           "2. 高质运单的奖罚要求：在奖励时效内运达，可获得额外奖励金额；若未按照奖励时效运达，则无法获得额外奖励金额。\n" +
                                                           "3. 高质运单奖励运达时效计算方式：从接车时间开始到运达完成所需时间。");
        ssMsg.setSpan(new AbsoluteSizeSpan(15, true), 0, ssMsg.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#63686E")), 0, ssMsg.length(),
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stored in a field so the confirm callback below can reach the built dialog and dismiss
        // it.
        mHighWaybillDialog = new CustomDialog.Builder().createDialog(getActivity()).setTitle(ssTitle)
                                                       .setMsg(ssMsg)
                                                       .showTitleUnderline(false)
                                                       .setGravity(Gravity.LEFT)
                                                       .setTitlePadding(DensityUtil.dip2px(getActivity(), 0),
                                                                        DensityUtil.dip2px(getActivity(), 20),
                                                                        DensityUtil.dip2px(getActivity(), 0),
                                                                        DensityUtil.dip2px(getActivity(), 20))
                                                       .setMsgPadding(DensityUtil.dip2px(getActivity(), 25),
                                                                      DensityUtil.dip2px(getActivity(), 0),
                                                                      DensityUtil.dip2px(getActivity(), 25),
                                                                      DensityUtil.dip2px(getActivity(), 20))
                                                       .setCancelBtnVisblity(false)
                                                       .setConfirmbutton("关闭", new
                                                               CustomDialog.OnConfirmbuttonClick() {
                                                           @Override
                                                           public void onClick() {
                                                               mHighWaybillDialog.dismiss();
                                                           }
                                                       })
                                                       .setCancelable(true)
                                                       .setCanceledOnTouchOutside(false).build();
    }

    /**
     * Toggles the persisted order between asc and desc and swaps the icon to match. Both tabs are
     * then refreshed (code 3), since the order applies to every list.
     */
    private void showPopWindow(View v) {
        //升序降序一改
        if (SPUtils.getInstance().getString("sp_car_order_by", "asc").equals("asc")) {
            SPUtils.getInstance().put("sp_car_order_by", "desc");
            base_sort_iv.setImageResource(R.drawable.ud_sort_down);
        } else {
            SPUtils.getInstance().put("sp_car_order_by", "asc");
            base_sort_iv.setImageResource(R.drawable.ud_sort_up);
        }
        int tab = car_carlist_vp.getCurrentItem();
        sendRefreshListAtPosition(tab, true);
    }


    /**
     * Starts from 3, meaning both tabs. For one tab, 2 shifted right by the index keeps that tab's
     * bit: tab 0 gives 3 & 2 = 2, tab 1 gives 3 & 1 = 1, and any index above 1 gives 0.
     */
    private void sendRefreshListAtPosition(int tab, boolean isAll) {
        int code = 3;
        if (!isAll) {
            int flag = 2;
            code &= flag >>> tab;//按tab右移，只保留当前页的标志位
        }
        EventBus.getDefault().post(new RefreshCarListEvent(code, null));
    }

    private void sendRefreshListAtPosition(int tab) {
        sendRefreshListAtPosition(tab, false);
    }


    /**
     * Stores the overall, personal and company statuses, saving the latter two as strings for
     * other screens. It then restyles the banner: green with white text on success (1), pale with
     * orange text otherwise.
     */
    public void updateCertificationState(int renz_status, final int renz_notice, int person_renz_status, int comp_renz_status) {
        mRenzStatus = renz_status;
        mPersonRenzStatus = person_renz_status;
        mCompRenzStatus = comp_renz_status;
        SPUtils.getInstance().put("sp_renz_status_personal", "" + mPersonRenzStatus);
        SPUtils.getInstance().put("sp_renz_status_company", "" + mCompRenzStatus);

        boolean isRenzSuccess = renz_status == 1 ? true : false;
        int bgColor = getResources().getColor(isRenzSuccess ? R.color.base_3cca6c_color : R.color.base_fffae5_color);
        int textColor = getResources().getColor(isRenzSuccess ? R.color.base_white_color : R.color.base_ff9600_color);
        car_certification_rl.setBackgroundColor(bgColor);
        car_certification_desc_tv.setTextColor(textColor);
        car_certification_do_tv.setTextColor(textColor);
        car_certification_do_tv.setVisibility(isRenzSuccess ? View.GONE : View.VISIBLE);
        // The banner stays visible unless certification succeeded and renz_notice is 0, so a
        // success message shows only when the notice flag asks for it.
        car_certification_rl.setVisibility((isRenzSuccess && renz_notice == 0) ? View.GONE : View.VISIBLE);

        // Each failed or pending status gets its own text and a leading icon; status 2 shows the
        // in-progress label on the button instead of the go label.
        if (renz_status == 0) {
            car_certification_desc_tv.setText(getResources().getString(R.string.car_certification_state_0));
            car_certification_desc_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_certification_icon), null, null, null);
            car_certification_do_tv.setText(getResources().getString(R.string.car_certification_go));
            car_certification_rl.setGravity(Gravity.CENTER_VERTICAL);
        } else if (renz_status == 1) {
            car_certification_desc_tv.setText(getResources().getString(R.string.car_certification_state_1));
            car_certification_desc_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            car_certification_rl.setVisibility(renz_notice == 1 ? View.VISIBLE : View.GONE);
            car_certification_rl.setGravity(Gravity.CENTER);
        } else if (renz_status == 2) {
            car_certification_desc_tv.setText(getResources().getString(R.string.car_certification_state_2));
            car_certification_desc_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_certification_icon), null, null, null);
            car_certification_do_tv.setText(getResources().getString(R.string.car_certification_going));
            car_certification_rl.setGravity(Gravity.CENTER_VERTICAL);
        } else if (renz_status == 3) {
            car_certification_desc_tv.setText(getResources().getString(R.string.car_certification_state_3));
            car_certification_desc_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_certification_icon), null, null, null);
            car_certification_do_tv.setText(getResources().getString(R.string.car_certification_go));
            car_certification_rl.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * A zero delay still queues the hide on the view's message queue, so it runs after the current
     * click has finished being handled.
     */
    private void hideCertification() {
        car_certification_rl.postDelayed(new Runnable() {
            @Override
            public void run() {
                car_certification_rl.setVisibility(View.GONE);
            }
        }, 0);
    }

}
