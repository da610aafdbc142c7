/*
 * A fragment that shows a paged list of cars open for bidding, split over two tabs, and lets the
 * user grab an order or open its details. onActivityCreated runs initView, then initListener, then
 * initData. That order is needed because the listeners use the views and empty view that initView
 * builds, and the first request needs the presenter it creates. Requests go through
 * BidCarListPresenter, whose replies come back to onResult or onError keyed by task code. List
 * replies replace or extend mList. Grab replies and EventBus events change bid_status and had_bid
 * on matching rows, and updateBidState turns those two fields into each row's label and button.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.CustomCenterDrawableText;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.IBidCarListView;
import com.solrino.logistics.carmodule.car.custom.SwitchTab;
import com.solrino.logistics.carmodule.car.presenter.BidCarListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespBidCarListItemBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitBidCarDetails;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitBidDetailsActivity;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.ui.event.CarDetailsBidEvent;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshCarListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the pull-to-refresh and load-more listener of the list and as the view the
 * presenter reports to.
 */
public class UiBidCarListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, IBidCarListView {
    private static final String TAG = UiBidCarListFragment.class.getSimpleName();
    private WaterDropListView car_wdlv;
    private SwitchTab car_st;
    private View emptyView;
    private ViewGroup network_unavailable_layout;
    private CommonAdapter mAdapter;
    /**
     * Sent as the "skip" row offset, not as a page index: onLoadMore sets it to the number of rows
     * already held, so after two full pages it is 40.
     */
    private int mPage = 0; //接口用的参数
    /**
     * Sent as "take", so each request asks for at most 20 rows.
     */
    private final int PAGE_SIZE = 20; //每页最多展示数量
    private List<RespBidCarListItemBean> mList = new ArrayList<>();
    /**
     * Set to the adapter position of the last tapped grab button or row.
     */
    private int mOperPosition = -1; //当前操作项的position
    /**
     * Tab 0 requests order_type "2" and shows the reward rows; any other index requests "0" and
     * shows the publish time.
     */
    private int mCurrTab = 0; //当前选中的tab
    /**
     * The order id, as a string, of the row whose details were last requested; it is passed to the
     * details screen and matched in onEventReloadData.
     */
    private String orderId;
    /**
     * The order id of the last grab sent; its reply marks that row, wherever it is by then.
     */
    private int mGrabOrderId;
    private int order_type; //此变量用于在请求车辆详情的时候  传到下个页面用

    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private CustomDialog dialog;

    /**
     * Zero-length array used only as the monitor for refreshList.
     */
    private byte[] lock = new byte[0];

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    public boolean isListEmpty(){
        // A null list counts as empty.
        return mList == null || mList.size() == 0 ;
    }


    @Override
    protected void initView() {
        // Views are looked up only when the root view has been inflated.
        if (mView != null){
            car_wdlv = mView.findViewById(R.id.car_wdlv);
            car_st = mView.findViewById(R.id.car_high_st);
            network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);
        }
        //设置空页面
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ImageView emptyIv = emptyView.findViewById(R.id.base_empty_iv);
        TextView emptyTv = emptyView.findViewById(R.id.base_empty_tv);
        emptyIv.setImageResource(R.drawable.base_empty_transfer_icon);
        emptyTv.setText(getResources().getString(R.string.car_empty_bid_car));
        ((ViewGroup)car_wdlv.getParent()).addView(emptyView);
        // The empty view was added to the list's own parent so the list can show it in its place
        // whenever the adapter has no rows; it starts hidden.
        car_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        //tab切换
        car_st.setOnCheckedChangedListener(new SwitchTab.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(int index) {
                // A tab switch scrolls back to the top and resets the offset to 0, so the reply
                // replaces the list instead of appending to it; mCurrTab is set first so the
                // request and the row layout both follow the new tab.
                car_wdlv.setSelection(0);
                mPage = 0;
                mCurrTab = index;
                showDialog();
                doTaskBidCarList();
            }
        });

        // Created only once; every request method casts it to BidCarListPresenter, so initView
        // must run before any request is made.
        if (mBasePresenter == null){
            mBasePresenter = new BidCarListPresenter(getActivity(),this);
        }
    }

    @Override
    protected void initData() {
        // Built once and reused; it is attached to the list only when the first list reply
        // arrives.
        if (mAdapter == null){
            mAdapter = new CommonAdapter<RespBidCarListItemBean>(getActivity(), R.layout.car_bid_list_item) {
                @Override
                protected void convert(ViewHolder holder, final RespBidCarListItemBean bean, final int position) {
                    holder.setText(R.id.car_bid_car_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.car_bid_car_dst_tv, bean.getIn_city_name());
                    holder.setText(R.id.car_bid_car_cost_tv, "运输费" + bean.getTransfer_fee()
                            + "元 + 信息费" + bean.getInfo_fee() + "元");
                    holder.setText(R.id.car_bid_car_model_tv, bean.getCar_name());
                    // Rows are recycled, so each branch sets the visibility of all three optional
                    // views and the separator margin, 30dp in tab 0 and 10dp otherwise, instead of
                    // relying on an earlier bind.
                    if (mCurrTab == 0){ //tab0 显示运达时效和额外奖励额度
                        holder.setVisible(R.id.car_bid_car_transfer_time_tv,true);
                        holder.setVisible(R.id.car_bid_car_reward_money_tv,true);
                        holder.setText(R.id.car_bid_car_transfer_time_tv, "奖励运达时效：" + bean.getTransfer_time() + "天");
                        holder.setText(R.id.car_bid_car_reward_money_tv, "额外奖励额度：" + bean.getReward_money() + "元");
                        holder.setVisible(R.id.car_bid_car_time_tv,false);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (holder.getView(R.id.car_bid_car_seperate).getLayoutParams());
                        params.setMargins(0,DensityUtil.dip2px(mContext,30f),0,0);
                        holder.getView(R.id.car_bid_car_seperate).setLayoutParams(params);
                    }else { //tab1 隐藏运达时效和额外奖励额度 显示车源发布时间
                        holder.setVisible(R.id.car_bid_car_transfer_time_tv,false);
                        holder.setVisible(R.id.car_bid_car_reward_money_tv, false);
                        holder.setVisible(R.id.car_bid_car_time_tv,true);
                        holder.setText(R.id.car_bid_car_time_tv, "车源发布时间: " + bean.getCreate_time());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (holder.getView(R.id.car_bid_car_seperate).getLayoutParams());
                        params.setMargins(0,DensityUtil.dip2px(mContext,10f),0,0);
                        holder.getView(R.id.car_bid_car_seperate).setLayoutParams(params);
                    }
                    holder.setText(R.id.car_bid_car_money_tv, "¥  " + bean.getAll_fee());
                    // The status label and the grab button are both derived from bid_status and
                    // had_bid.
                    updateBidState((TextView)holder.getView(R.id.car_bid_car_state_tv),
                            (CustomCenterDrawableText)holder.getView(R.id.car_bid_car_grab_tv),bean);
                    holder.setOnClickListener(R.id.car_bid_car_grab_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position and bean are captured at bind time, so the click acts
                            // on the row as it was when last drawn.
                            mOperPosition = position;
                            clickGrabBtn(bean);
                        }
                    });
                    ImageView iv = (ImageView) holder.getView(R.id.car_bid_car_pic_iv);
                    // Glide ties the image request to this fragment's lifecycle.
                    Glide.with(UiBidCarListFragment.this)
                            .load(bean.getCar_pic_url())
                            .into(iv);

                    holder.setOnClickListener(R.id.car_bid_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // orderId and order_type are stored before the request because the
                            // details reply, which arrives under CAR_DETAILS_WAIT_BID_CODE,
                            // carries neither; car_id is sent both in the path and as a parameter.
                            mOperPosition = position;
                            orderId = String.valueOf(bean.getOrder_id());
                            order_type = bean.getOrder_type();
                            HashMap<String,String> params = new HashMap<>();
                            params.put("car_id","" + bean.getCar_id());
                            mBasePresenter.doTaskGetContentBean("api/order/wait_bid_order_detail/" + bean.getCar_id(),
                                    C.taskCode.CAR_DETAILS_WAIT_BID_CODE,params, new Class[]{RespWaitBidCarDetails.class,Object.class},BaseResponseVo.class);
                            showDialog();
                        }
                    });
                }
            };
        }

        car_wdlv.setWaterDropListViewListener(this);
        car_wdlv.setPullLoadEnable(true);
        // mPage is still 0 here, so the first reply fills the list from the start.
        doTaskBidCarList();
    }

    /**
     * 点击抢单
     * @param bean
     */
    private void clickGrabBtn(final RespBidCarListItemBean bean) {

        // Asks for confirmation before grabbing. When an information fee is charged, for example
        // 50, a second line saying 50 yuan of deposit will be frozen is appended; with a fee of 0
        // only the question is shown. Confirming sends the grab and then dismisses the dialog.
        boolean showTip = bean.getInfo_fee() > 0;
        String tip = showTip ? "\n（抢单后将冻结" + bean.getInfo_fee() + "元保证金，若未竞得或竞得后完成运达，将会解冻保证金）"
                : "";
        SpannableString ss = new SpannableString("是否确定抢单？"+ tip);
        // The question is exactly 7 characters, so this span sets it to 16dp.
        ss.setSpan(new AbsoluteSizeSpan(16,true),0,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showTip){
            // Index 7 is the tip's leading newline, so the 14dp span starts at 8 and covers the
            // tip to the end.
            ss.setSpan(new AbsoluteSizeSpan(14,true),8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        dialog = new CustomDialog.Builder().createDialog(getActivity())
                .setMsg(ss)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // doTaskBidCar records this order id so the reply can find its row.
                        doTaskBidCar(bean.getOrder_id());
                        dialog.dismiss();
                    }
                }).setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    protected void initListener() {
        // The empty view and the network error layout both act as retry buttons: the offset is
        // reset to 0 and the current tab is reloaded from the start.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskBidCarList();
            }
        });

        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskBidCarList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_bid_car_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        //刷新
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request runs one second after the pull; the offset is reset so the reply
                // replaces the list.
                mPage = 0;
                doTaskBidCarList();
            }
        },1000);
    }

    @Override
    public void onLoadMore() {
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The skip becomes the rows already held, so with 20 rows loaded the next request
                // asks for rows 21 to 40.
                mPage = mList == null ? 0 : mList.size();
                doTaskBidCarList();
            }
        },1000);
    }

    @Override
    public void showDialog() {
        // The progress dialog belongs to the parent fragment, which must be a UiCarFragment.
        UiCarFragment parent = (UiCarFragment) getParentFragment();
        parent.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        UiCarFragment parent = (UiCarFragment) getParentFragment();
        parent.dismissProgressDialog();
    }

    @Override
    public void doTaskBidCarList() {
        // Starts from the presenter's filter parameters, with both flags passed as false, then
        // adds the paging and tab parameters.
        Map<String,String> map = ((BidCarListPresenter)mBasePresenter).generatedFilterParams(false,false);
        map.put("skip","" + mPage);
        map.put("take",PAGE_SIZE + "");
        map.put("order_type",mCurrTab == 0 ? "2" : "0");
        ((BidCarListPresenter)mBasePresenter).doTaskBidCarList(map);
    }

    @Override
    public void doTaskBidCar(int order_id) {
        Map<String,String> map = new HashMap<>();
        // Stored before sending so the reply handler can match rows by order id rather than by
        // position.
        mGrabOrderId = order_id;
        map.put("order_id", "" + order_id);
        ((BidCarListPresenter)mBasePresenter).doTaskBidCar(map);
    }

    @Override
    public void onResult(Object content, int code) {
        // Three task codes are handled: the list, a grab, and the details of a row.
        if (code == C.taskCode.CAR_BID_CAR_LIST_CODE) {
            // A list reply means the network worked, so the error layout is hidden.
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespBidCarListItemBean>, ArrayList<Integer>> respList = (BaseResponseVo<ArrayList<RespBidCarListItemBean>, ArrayList<Integer>>) content;
            //更新tab上的数量
            updateSwitchTab(respList.getNum());
            ((UiCarFragment) getParentFragment()).updateTabNums(respList.getNum(), true);
            //更新消息红点
            ((UiCarFragment) getParentFragment()).updateRedPoints(0, -1);
            //更新认证温馨提示
            ((UiCarFragment) getParentFragment()).updateCertificationState(respList.getRenz_status(),
                    respList.getRenz_notice(), respList.getPerson_renz_status(), respList.getComp_renz_status());
            // Both spinners are stopped because either a refresh or a load-more may have started
            // this request.
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            // mPage is 0 only after a refresh, a tab switch, a retry click or a reload event, so
            // only those replace the list. A response without data leaves an empty list, so the
            // bid and event updates below always find a list.
            if (mPage == 0) { //刷新数据
                mList = respList.getData() == null ? new ArrayList<RespBidCarListItemBean>() : respList.getData();
            } else {
                if (respList.getData() != null) {
                    mList.addAll(respList.getData());
                }
                // A load-more that returns no rows tells the list there is nothing more to load;
                // rows already held stay.
                if (respList.getData() == null || respList.getData().size() == 0) {
                    car_wdlv.noneMoreData();
                }
            }
            mAdapter.setData(mList);
            // The first reply attaches the adapter; later replies only notify it of the changed
            // data.
            if (car_wdlv.getAdapter() == null) { //首次加载
                car_wdlv.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (code == C.taskCode.CAR_BID_CAR_CODE) { //抢单
            // The server's message is shown, and every row with the grabbed order id becomes
            // participating (status 2) and already grabbed, which updateBidState draws as a
            // disabled button.
            BaseResponseVo<Object,Object> responseVo = (BaseResponseVo<Object,Object>) content;
            ToastUtils.showShortSafe(responseVo.getMessage());
            //更改当前车辆的竞单状态
            // The row is found by the grabbed order's id, since the list may have reloaded since the tap.
            for (RespBidCarListItemBean item : mList) {
                if (item.getOrder_id() == mGrabOrderId) {
                    item.setBid_status(2);
                    item.setHad_bid(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else if(code == C.taskCode.CAR_DETAILS_WAIT_BID_CODE ){
            // The details screen opens only when the reply succeeded and carried data; otherwise a
            // fixed text is shown for missing data, or the server's message for a failure.
            BaseResponseVo baseResponseVo = (BaseResponseVo) content ;
            final RespWaitBidCarDetails detailsBean = (RespWaitBidCarDetails) baseResponseVo.getData();
            if (detailsBean!=null && baseResponseVo.isSuccess()){
                forwardDetails(detailsBean, UiWaitBidDetailsActivity.class, orderId, order_type + "");
            }else{
                toastInfo(detailsBean == null ? "详情页数据为空,请换台车再试。" : baseResponseVo.getMessage());
            }

        }
    }

    /**
     * 更新TABSwitch显示的数量
     * @param num
     */
    private void updateSwitchTab(ArrayList<Integer> num) {
        // Only a four-element count list is used: elements 2 and 3 are the two tab counts. For
        // [5,1,3,0] the tabs show 3 and 0 and stay visible; both zero, or any other size, hides
        // the tab bar.
        if (num != null && num.size() == 4){
            int count1 = num.get(2);
            int count2 = num.get(3);
            car_st.setCount1(num.get(2));
            car_st.setCount2(num.get(3));
            if (count1 == 0 && count2 == 0){
                car_st.setVisibility(View.GONE);
            }else {
                car_st.setVisibility(View.VISIBLE);
            }
        }else {
            car_st.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        // Every error hides the progress dialog. A details error only goes to checkInvalid; a list
        // or grab error also stops both spinners and hands the network error layout to
        // checkInvalid.
        LogUtils.e(TAG,"taskCode="+ taskCode + "\nmessage=" + content);
        hideDialog();
        if (taskCode==C.taskCode.CAR_DETAILS_WAIT_BID_CODE){
            checkInvalid(content);
        }else{
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            checkInvalid(content,network_unavailable_layout);
        }
    }

    @Override
    public void onComplete() {
        // Called when a request finishes, to close the progress dialog.
        hideDialog();
    }

    /**
     * Maps a row's state to its label and grab button: 1 shows no label and an enabled button; 2
     * shows a participating label; 3 and 4 show green success or orange failure and disable the
     * button; any other value shows a grey label and a greyed, disabled button. Each branch sets
     * text, colour, drawable, gravity and the enabled flag, because recycled views keep the
     * previous row's settings.
     */
    private void updateBidState(TextView tv , CustomCenterDrawableText grabTv ,RespBidCarListItemBean bean){
        int state = bean.getBid_status();
        if (state == 1) {//可抢单,不显示状态
            tv.setVisibility(View.GONE);
            grabTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_grab_selector), null, null, null);
            grabTv.setTextColor(getResources().getColorStateList(R.color.car_item_btn_blue_selector));
            grabTv.setText(getResources().getString(R.string.car_bid_i_want_grab));
            grabTv.setGravity(Gravity.CENTER_VERTICAL);
            grabTv.setEnabled(true);
        } else if (state == 2) {//正在参与
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_blue);
            tv.setText(getResources().getString(R.string.car_bid_status_bidding));
            tv.setPadding(0, 0, 0, 0);

            // Once the user has grabbed, the button turns into a disabled "grabbing" text without
            // an icon; otherwise they may still grab.
            if (bean.getHad_bid() == 1){
                grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                grabTv.setText(getResources().getString(R.string.car_bid_grabing));
                grabTv.setTextColor(getResources().getColor(R.color.base_31abff_color));
                grabTv.setPadding(0,0,0,0);
                grabTv.setGravity(Gravity.CENTER);
                grabTv.setEnabled(false);
            }else {
                grabTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_grab_selector), null, null, null);
                grabTv.setTextColor(getResources().getColorStateList(R.color.car_item_btn_blue_selector));
                grabTv.setText(getResources().getString(R.string.car_bid_i_want_grab));
                grabTv.setGravity(Gravity.CENTER_VERTICAL);
                grabTv.setEnabled(true);
            }
        } else if (state == 3) {//成功
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_green);
            tv.setText(getResources().getString(R.string.car_bid_status_success));
            tv.setPadding(0, 0, 10, 0);

            grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            grabTv.setText(getResources().getString(R.string.car_bid_grab_success));
            grabTv.setTextColor(getResources().getColor(R.color.base_00bb41_color));
            grabTv.setPadding(0,0,0,0);
            grabTv.setGravity(Gravity.CENTER);
            grabTv.setEnabled(false);
        } else if (state == 4) {//失败
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_orange);
            tv.setText(getResources().getString(R.string.car_bid_status_fail));
            tv.setPadding(0, 0, 10, 0);

            grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            grabTv.setText(getResources().getString(R.string.car_bid_grab_fail));
            grabTv.setTextColor(getResources().getColor(R.color.base_ff5a37_color));
            grabTv.setPadding(0,0,0,0);
            grabTv.setGravity(Gravity.CENTER);
            grabTv.setEnabled(false);
        } else { //已结束或分配中
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_dgray);
            // A grabbed order in the final branch reads as being allocated, any other order as
            // finished.
            if (bean.getHad_bid() == 1){
                tv.setText(getResources().getString(R.string.car_bid_allocating));
                tv.setPadding(0, 0, 0, 0);
            }else {
                tv.setText(getResources().getString(R.string.car_bid_status_finish));
                tv.setPadding(0, 0, 10, 0);
            }
            grabTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_grab_selector), null, null, null);
            grabTv.setTextColor(getResources().getColor(R.color.base_999999_color));
            grabTv.setText(getResources().getString(R.string.car_bid_i_want_grab));
            grabTv.setGravity(Gravity.CENTER_VERTICAL);
            grabTv.setEnabled(false);
        }
    }

    /**
     * 刷新数据
     * @param order_id
     * @param state
     */
    private void refreshList(int order_id, int state) {
        // Changes only the first row with this order id, then redraws the list and stops
        // searching; an order not in the list changes nothing.
        synchronized (lock){
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                if (mList.get(i).getOrder_id() == order_id){
                    mList.get(i).setBid_status(state);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventReloadData(RefreshCarListEvent event){
        // Only events with bit 2 of the code set concern this list. A null message reloads
        // everything from the top. Otherwise the message is read as a new status for the row whose
        // details were opened, so "3" marks that row successful. Text that is not a number leaves
        // the status at 0 and changes nothing; status 2 also marks the row as grabbed.
        if ((event.getCode() & 2) == 2) { //抢单
            if (event.getMessage() == null) { //刷新全部
                car_wdlv.setSelection(0);
                mPage = 0 ;
                doTaskBidCarList();
            } else { //更新
                String message = event.getMessage();
                int status_int = 0;
                try {
                    status_int = Integer.parseInt(message);
                }catch (NumberFormatException e){}
                // The update goes to the order whose details were opened (orderId), found by its id,
                // since the list may have reloaded meanwhile.
                for (RespBidCarListItemBean item : mList) {
                    if (!String.valueOf(item.getOrder_id()).equals(orderId)) continue;
                    //若是正在参与  标记为已抢
                    if (status_int == 2){
                        item.setHad_bid(1);
                    }
                    if (status_int != 0){
                        item.setBid_status(status_int);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEventBidDetails(CarDetailsBidEvent event){
        // The event carries a string map; its order id is parsed when present and stays 0
        // otherwise.
        LinkedTreeMap<String, String> bidMap = (LinkedTreeMap<String, String>) event.getMessage();
        for (Map.Entry<String, String> entry : bidMap.entrySet()){
            LogUtils.e(TAG,entry.getKey()+"="+entry.getValue());
        }
        int order_Id = 0;
        if (bidMap.get("order_id") != null) {
            order_Id = Integer.parseInt(bidMap.get("order_id"));
        }
        int state = 0;
        switch (event.getCode()) {
            // Socket codes map to row states: bid start gives 2, bid stop 5, success 3, failure 4.
            // State 5 falls into updateBidState's last branch, so the row turns grey. Logout asks
            // the activity to log in again, and a new car lights the parent's red point.
            case C.taskCode.SOCKET_LOGOUT: //token失效
                ((BaseActivity)getActivity()).relogin();
                break ;
            case C.taskCode.SOCKET_NEW_CAR:
                ((UiCarFragment)getParentFragment()).updateRedPoints(1,-1);
                break;
            case C.taskCode.SOCKET_BID_START: //正在参与
                state = 2;
                break;
            case C.taskCode.SOCKET_BID_STOP:
                state = 5;
                break;
            case C.taskCode.SOCKET_BID_SUCCEED: //竞价成功
                state = 3;
                break;
            case C.taskCode.SOCKET_BID_FAILED: //竞单失败
                state = 4;
                break;
        }
        // Logout, new-car and unknown codes leave state at 0, so no row changes for them.
        if (state != 0) {
            refreshList(order_Id, state);
        }
    }
}
