/*
 * Shows a paged list of multi-car batches open for bidding, lets the user grab a batch after a
 * confirmation dialog, and opens a batch's details. List, grab and detail requests go through
 * BidMultiCarListPresenter, and their replies come back to onResult or onError, keyed by task
 * code. Rows hold a bid status and a had-bid flag, and updateBidState turns these into each row's
 * labels and button. The grab reply, RefreshCarListEvent and CarDetailsBidEvent change those
 * fields on the shared mList and then redraw. EventBus registration is tied to onActivityCreated
 * and onDestroyView.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.CustomCenterDrawableText;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.IBidMultiCarListView;
import com.solrino.logistics.carmodule.car.presenter.BidMultiCarListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespBidMultiCarListItemBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespBatchBidCarList;
import com.solrino.logistics.carmodule.cardetails.ui.UiBatchWaitBidDetailsActivity;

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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 多车批次车源列表
 *
 */
public class UiBidMultiCarListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, IBidMultiCarListView {

    private static final String TAG =  UiBidMultiCarListFragment.class.getSimpleName();

    private WaterDropListView car_wdlv;

    private ViewGroup network_unavailable_layout;

    private CommonAdapter mAdapter;

    private CustomDialog dialog;
    /**
     * Despite the name, this is a row offset sent as "skip", not a page number: 0 for a fresh
     * load, or the current row count for load-more.
     */
    private int mPage = 0;//用于加载更多
    /**
     * Sent as "take" with every list request.
     */
    private final int PAGE_SIZE = 20; // 每页条数
    private View emptyView;
    private List<RespBidMultiCarListItemBean> mList = new ArrayList<>();
    private int mOperPosition = -1; //抢单的位置
    /**
     * Batch id of the last row whose details were opened. It is sent in the detail request, passed
     * to the details screen, and used to find the row when a RefreshCarListEvent carries a status.
     */
    private String orderId;
    /**
     * The batch id of the last grab sent; its reply marks that row, wherever it is by then.
     */
    private String mGrabOrderId;
    /**
     * Zero-length array used only as the monitor for refreshList.
     */
    private byte[] lock = new byte[0];


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView creates emptyView and car_wdlv, which initListener and
        // initData then use. Registering last means no event arrives before the adapter exists.
        initView();
        initListener();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Treats a null list the same as a list with no rows.
     */
    public boolean isListEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    protected void initView() {
        if (mView != null){
            car_wdlv = mView.findViewById(R.id.car_wdlv);
            network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);
        }
        // The empty view is inflated here and added to the list's parent, so the list can show it
        // when there are no rows. It starts hidden so it does not flash before the first reply.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(R.drawable.base_empty_transfer_icon);
        tv.setText(getResources().getString(R.string.car_empty_bid_car));
        ((ViewGroup)car_wdlv.getParent()).addView(emptyView);
        car_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // The presenter is created only once, so later calls reuse the same instance.
        if (mBasePresenter == null){
            mBasePresenter = new BidMultiCarListPresenter(getActivity(), this);
        }
    }

    @Override
    protected void initData() {
        // The adapter is built once; a later call to initData only rewires the list and requests
        // the first page again.
        if (mAdapter == null){
            mAdapter = new CommonAdapter<RespBidMultiCarListItemBean>(getActivity(), R.layout.car_bid_multi_list_item){

                @Override
                protected void convert(ViewHolder holder, RespBidMultiCarListItemBean bean, int position) {
                    holder.setText(R.id.car_bid_multi_car_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.car_bid_multi_car_dst_tv, bean.getIn_city_name());
                    // For example, 3 cars gives "3台". Both spans end at length - 1, so only the
                    // digits "3" are colored and enlarged, and the trailing unit character keeps
                    // the default style.
                    String numStr = bean.getCar_num() + "台";

                    SpannableString ss = new SpannableString(numStr);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_ff5a37_color)),
                            0, numStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(20, true),
                            0, numStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.setText(R.id.car_bid_multi_account_tv, ss);
                    holder.setText(R.id.car_bid_multi_car_num_tv, "批次号: " + bean.getOrder_id_zb());
                    holder.setText(R.id.car_bid_multi_car_time_tv, "车源发布时间: " + bean.getCreate_time());
                    holder.setText(R.id.car_bid_multi_car_cost_tv, "运输费" + bean.getFee_all_car() + "元 + 信息费" + bean.getInfo_fee() + "元");
                    // The parentheses combine the two fees before the "¥  " prefix is joined,
                    // instead of appending each one as text after it.
                    holder.setText(R.id.car_bid_multi_car_money_tv, "¥  " + (bean.getFee_all_car() + bean.getInfo_fee()));
                    // Applied on every bind, so a redraw after a status change updates the label
                    // and button.
                    updateBidState((TextView) holder.getView(R.id.car_bid_multi_car_state_tv), (CustomCenterDrawableText) holder.getView(R.id.car_bid_multi_car_grab_tv), bean);

                    holder.setOnClickListener(R.id.car_bid_multi_car_grab_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the row tapped. The 10605 result and RefreshCarListEvent
                            // find their row by the batch id instead, as the list may reload.
                            mOperPosition = position;
                            clickGrabBtn(bean);
                        }
                    });


                    holder.setOnClickListener(R.id.car_bid_multi_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入车源详情；
                            mOperPosition = position;
                            orderId = String.valueOf(bean.getOrder_id_zb());
                            // The batch id is put into the path, and the reply is parsed as
                            // RespBatchBidCarList. It comes back to onResult under
                            // CAR_DETAILS_BATCH_WAIT_BID_CODE, and the progress dialog shown next
                            // is hidden in onComplete or onError.
                            mBasePresenter.doTaskGetContentBean("api/order/wait_bid_order_detail_zb/" + orderId,
                                    C.taskCode.CAR_DETAILS_BATCH_WAIT_BID_CODE,
                                    new HashMap<String, String>(),
                                    new Class[]{RespBatchBidCarList.class, Object.class},
                                    BaseResponseVo.class);
                            showDialog();
                        }
                    });
                }
            };
        }

        car_wdlv.setWaterDropListViewListener(this);
        // Turns on load-more; noneMoreData in onResult marks the end of the data.
        car_wdlv.setPullLoadEnable(true);

        doTaskBidMultiCarList();
    }

    private void clickGrabBtn(final RespBidMultiCarListItemBean bean){
        // The grab is blocked unless the parent fragment reports a status of exactly 1; no dialog
        // or request follows.
        if (((UiCarFragment)getParentFragment()).getmRenzStatus() != 1){
            ToastUtils.showShortSafe("资质认证未通过，暂不能抢单");
            return;
        }
        //展示抢单二次确定弹框
        boolean showTip = bean.getInfo_fee() > 0 ? true : false;

        // The information fee is the amount shown as frozen; when it is zero or less, the extra
        // explanation line is left out.
        int frozenMoney = bean.getInfo_fee();
        String s =  showTip ? "\n（抢单后将冻结" + frozenMoney + "元保证金，若未竞得或竞得后完成运达，将会解冻保证金）" : "";

        SpannableString ss = new SpannableString("是否确定抢单？" + s);
        // Index 0 to 7 covers the seven-character question "是否确定抢单？". The tip span starts at 8 so
        // it skips the "\n" at index 7 and runs to the end of the message.
        ss.setSpan(new AbsoluteSizeSpan(16, true),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showTip)ss.setSpan(new AbsoluteSizeSpan(14, true),
                8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog = new CustomDialog.Builder().
                createDialog(getActivity())
                .setMsg(ss)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The grab request is sent only from the confirm button; cancelling just
                        // closes the dialog.
                        doTaskBidMultiCar(bean.getOrder_id_zb());
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    protected void initListener() {
        // Tapping the empty view or the network-error layout reloads from offset 0.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载列表
                mPage = 0;
                doTaskBidMultiCarList();

            }
        });

        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载列表
                mPage = 0;
                doTaskBidMultiCarList();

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
        // Waits 1000 ms and then resets the offset to 0, so the reply replaces the list in
        // onResult.
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                doTaskBidMultiCarList();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is the number of rows already held. For example, with 40 rows the
                // request asks for skip=40 and take=20, and onResult appends the reply.
                mPage = mList == null ? 0 : mList.size();
                doTaskBidMultiCarList();
            }
        }, 1000);
    }

    @Override
    public void showDialog() {
        ((UiCarFragment)getParentFragment()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        ((UiCarFragment)getParentFragment()).dismissProgressDialog();
    }

    @Override
    public void doTaskBidMultiCarList() {
        // Each list request starts from the presenter's filter map and then adds the paging
        // values.
        Map<String, String> map = ((BidMultiCarListPresenter)mBasePresenter).generatedFilterParams(true, false);
        map.put("skip", "" + mPage);
        map.put("take", "" + PAGE_SIZE);
        ((BidMultiCarListPresenter)mBasePresenter).doTaskBidMultiCarList(map);
    }

    @Override
    public void doTaskBidMultiCar(String order_id_zb) {
        Map<String, String> map = new HashMap<>();
        // Remembered before sending, so the grab reply marks the row for this batch even if the
        // list was reloaded meanwhile.
        mGrabOrderId = order_id_zb;
        map.put("order_id_zb", order_id_zb);
        ((BidMultiCarListPresenter)mBasePresenter).doTaskBidMultiCar(map);

    }

    @Override
    public void onResult(Object content, int code) {
        //车源信息
        if (code == C.taskCode.CAR_BID_MULTI_CAR_LIST_CODE){
            // Any list reply hides the network-error layout that onError may have shown.
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespBidMultiCarListItemBean>, ArrayList<Integer>> respList = (BaseResponseVo<ArrayList<RespBidMultiCarListItemBean>, ArrayList<Integer>>) content;
            ((UiCarFragment)getParentFragment()).updateTabNums(respList.getNum(), false);
            ((UiCarFragment)getParentFragment()).updateRedPoints(-1, 0);
            ((UiCarFragment)getParentFragment()).updateCertificationState(respList.getRenz_status(), respList.getRenz_notice(), respList.getPerson_renz_status(), respList.getComp_renz_status());


            // Both indicators are stopped on every list reply, since it is not tracked whether it
            // came from a refresh or a load-more.
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            // Only an offset of 0 replaces the whole list. The server data may be null here, and
            // then leaves an empty list, so the grab and event updates below always find a list.
            if (mPage == 0){
                mList = respList.getData() == null ? new ArrayList<RespBidMultiCarListItemBean>() : respList.getData();

            }else {
                if (respList.getData() != null){
                    mList.addAll(respList.getData());
                }
                // On load-more, a null or empty page marks the end of the data. A fresh load never
                // calls noneMoreData.
                if (respList.getData() == null || respList.getData().size() == 0){
                    car_wdlv.noneMoreData();
                }
            }

            mAdapter.setData(mList);
            // The adapter is attached on the first reply, and later replies only notify it.
            if(car_wdlv.getAdapter() == null){
                car_wdlv.setAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }

        }else if (code == C.taskCode.CAR_BID_MULTI_CAR_CODE){
            // The server's message is shown as a toast, and then the matching rows switch to bid
            // status 2 with had_bid 1. updateBidState draws that as the disabled "grabbing"
            // button.
            BaseResponseVo<Object, Object> responseVo = (BaseResponseVo<Object, Object>) content;
            ToastUtils.showShortSafe(responseVo.getMessage());
            //变成只能参与竞价的状态
            // The row is found by the grabbed batch's id, since the list may have reloaded since the tap.
            for (RespBidMultiCarListItemBean item : mList) {
                // Every row with this batch id is marked, not just the first one.
                if (item.getOrder_id_zb().equals(mGrabOrderId)) {
                    item.setBid_status(2);
                    item.setHad_bid(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        else if (code == C.taskCode.CAR_DETAILS_BATCH_WAIT_BID_CODE) {
            //多车批次详情
            BaseResponseVo baseResponseVo = (BaseResponseVo) content;
            RespBatchBidCarList detailsBean = (RespBatchBidCarList) baseResponseVo.getData();
            // The details screen opens only when the data is present and the reply reports
            // success; otherwise a toast shows the empty-data text or the server message.
            if (detailsBean != null && baseResponseVo.isSuccess())
                forwardDetails(detailsBean, UiBatchWaitBidDetailsActivity.class, orderId, "");
            else
                toastInfo(detailsBean == null ? "详情页数据为空,请换台车再试。" : baseResponseVo.getMessage());
        }

    }

    @Override
    public void onError(String content, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + content);
        hideDialog();
        // A failed detail request leaves the list as it is. Any other failure stops both list
        // indicators and passes the network-error layout to checkInvalid.
        if (taskCode == C.taskCode.CAR_DETAILS_BATCH_WAIT_BID_CODE) {
            checkInvalid(content);
        } else{
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            checkInvalid(content, network_unavailable_layout);
        }
    }

    @Override
    public void onComplete() {
        hideDialog();
    }


    /**
     * Maps bid_status to the status label and the grab button: 1 means open to grab; 2 means
     * bidding, and had_bid == 1 turns it into a disabled "grabbing" button; 3 means success; 4
     * means failure. Any other value, including the 5 set when bidding stops, means finished. Each
     * branch sets visibility, drawable, color, gravity and enabled state, because a row view can
     * be reused for another bean.
     */
    private void updateBidState(TextView tv, CustomCenterDrawableText grabTv, RespBidMultiCarListItemBean bean){
        int state = bean.getBid_status();
        if (state == 1){
            tv.setVisibility(View.GONE);
            grabTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_grab_selector), null, null, null);
            grabTv.setTextColor(getResources().getColorStateList(R.color.car_item_btn_blue_selector));
            grabTv.setText(getResources().getString(R.string.car_bid_i_want_grab));
            grabTv.setGravity(Gravity.CENTER_VERTICAL);
            grabTv.setEnabled(true);

        }else if (state == 2){
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_blue_circle);
            tv.setText(getResources().getString(R.string.car_bid_status_bidding));
            tv.setPadding(0, 0, 0, 0);

            // If had_bid is 1, this user has already grabbed, so the button becomes plain centered
            // text and is disabled.
            if (bean.getHad_bid() == 1){
                grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                grabTv.setText(getResources().getString(R.string.car_bid_grabing));
                grabTv.setTextColor(getResources().getColor(R.color.base_31abff_color));
                grabTv.setPadding(0, 0, 0, 0);
                grabTv.setGravity(Gravity.CENTER);
                grabTv.setEnabled(false);

            }else {
                //未抢单
                grabTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_grab_selector), null, null, null);
                grabTv.setTextColor(getResources().getColorStateList(R.color.car_item_btn_blue_selector));
                grabTv.setText(getResources().getString(R.string.car_bid_i_want_grab));
                grabTv.setGravity(Gravity.CENTER_VERTICAL);
                grabTv.setEnabled(true);
            }

        }else if (state == 3){
            //竞价成功
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_green_circle);
            tv.setText(getResources().getString(R.string.car_bid_status_success));
            tv.setPadding(0, 0, 10, 0);

            grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            grabTv.setText(getResources().getString(R.string.car_bid_grab_success));
            grabTv.setTextColor(getResources().getColor(R.color.base_00bb41_color));
            grabTv.setPadding(0, 0, 0, 0);
            grabTv.setGravity(Gravity.CENTER);
            grabTv.setEnabled(false);

        }else if (state == 4){
            //竞价失败
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_orange_circle);
            tv.setText(getResources().getString(R.string.car_bid_status_fail));
            tv.setPadding(0, 0, 10, 0);

            grabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            grabTv.setText(getResources().getString(R.string.car_bid_grab_fail));
            grabTv.setTextColor(getResources().getColor(R.color.base_ff5a37_color));
            grabTv.setPadding(0, 0, 0, 0);
            grabTv.setGravity(Gravity.CENTER);
            grabTv.setEnabled(false);

        }else {
            //竞价结束
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.car_state_dgray_circle);
            // After bidding has ended, had_bid picks the label: 1 gives "allocating", and anything
            // else gives "finished". The button is greyed and disabled in both cases.
            int had_bid = bean.getHad_bid();
            if (had_bid == 1){
                //已竞价,分配中
                tv.setText(getResources().getString(R.string.car_bid_allocating));
                tv.setPadding(0, 0, 0, 0);
            }else {
                //未竞价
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
     * Called from the socket event handler. It updates only the first row with the batch id, then
     * stops. A null or unmatched id leaves the list unchanged and causes no redraw.
     */
    private void refreshList(String order_id, int state){
        synchronized (lock){
            int size = mList.size();
            for (int i = 0; i < size; i++){
                if (mList.get(i).getOrder_id_zb().equals(order_id)){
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
        // Matches the registration in onActivityCreated, so no event reaches the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventReloadData(RefreshCarListEvent event){
        // Only bit 0 of the code is checked. For example, code 3 passes (3 & 1 = 1), and code 2 is
        // ignored (2 & 1 = 0).
        int mask = 1;
        if ((event.getCode() & mask) == mask){
            // A null message means a full reload from the top. Otherwise the message is a bid
            // status for the batch whose details were opened (orderId).
            if (event.getMessage() == null){
                // Scrolls to the top before the offset-0 reload, so the replaced rows are shown
                // from the start.
                car_wdlv.setSelection(0);
                mPage = 0;
                doTaskBidMultiCarList();
            }else {
                String message = event.getMessage();
                int status_int = 0;
                try {
                    // A message that is not a number leaves status_int at 0, and then no row
                    // changes.
                    status_int = Integer.parseInt(message);
                }catch (NumberFormatException e){}
                // The row is found by that id, since the list may have reloaded meanwhile.
                for (RespBidMultiCarListItemBean item : mList) {
                    if (!item.getOrder_id_zb().equals(orderId)) continue;
                    // A status of 2 also sets had_bid, so the row shows "grabbing" and not an
                    // enabled grab button.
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
        // The message is read as a string map, the form Gson uses for JSON objects. Every entry is
        // written to the error log before the code is handled.
        LinkedTreeMap<String, String> bidMap = (LinkedTreeMap<String, String>)event.getMessage();
        Set<Map.Entry<String, String>> set = bidMap.entrySet();
        for (Map.Entry<String, String> entry : set){
            LogUtils.e(TAG, entry.getKey() + "=" + entry.getValue());
        }


        String order_Id = bidMap.get("order_id_zb");
        // State 0 means "no row change". Only the four bid-status cases below set it, so logout
        // and new-car events never touch the list.
        int state = 0; //默认为车源不变
        switch (event.getCode()){
            case C.taskCode.SOCKET_LOGOUT:
                //登录失效时，重新登录
                ((BaseActivity) getActivity()).relogin();
                break;

            case C.taskCode.SOCKET_BID_START_ZB:
                //抢单成功，变为可以参与竞价的状态
                state = 2;
                break;

            case C.taskCode.SOCKET_BID_STOP_ZB:
                //竞价结束
                state = 5;
                break;

            case C.taskCode.SOCKET_BID_SUCCEED_ZB:
                //竞价成功
                state = 3;
                break;

            case C.taskCode.SOCKET_BID_FAILED_ZB:
                //竞价失败
                state = 4;
                break;

            case C.taskCode.SOCKET_NEW_CAR_ZB:
                //小红点
                ((UiCarFragment)getParentFragment()).updateRedPoints(-1, 1);
                break;

            default:
                break;
        }
        if (state != 0){
            // The batch id comes from the "order_id_zb" key of the event map.
            refreshList(order_Id, state);
        }
    }


}
