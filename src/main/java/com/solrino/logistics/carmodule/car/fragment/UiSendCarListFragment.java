/*
 * Shows the paged list of orders in transit and drives three row actions through
 * SendCarListPresenter: send the current position, finish the transport, and open the details
 * screen. Each network answer comes back through onResult or onError keyed by a task code, and
 * mPage decides whether a list page replaces or extends mList. Row actions store their row in
 * mOperPosition so the result handler knows which bean to update. Reloads come from pull gestures,
 * taps on the empty or offline view, and RefreshWorkListEvent on EventBus, including the one this
 * fragment posts after a finish.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.CarLocation;
import com.solrino.logistics.carmodule.car.ISendCarListView;
import com.solrino.logistics.carmodule.car.presenter.SendCarListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespSendCarListItemBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitCarToBean;
import com.solrino.logistics.carmodule.cardetails.ui.UiCarToDetailsActivity;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab list of cars on their way to the destination (待运达). Rows can report the current position
 * (while site_times is left) and finish the transport; a finished order leaves the list.
 */
public class UiSendCarListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, ISendCarListView {
    private static final String TAG = UiSendCarListFragment.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_LOCATION = 10002;
    /**
     * Rows asked for per request as take; load-more asks again from the current list size.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Skip offset sent as "skip"; 0 replaces the list.
     */
    private int mPage = 0;

    private WaterDropListView car_wdlv;
    private CommonAdapter mAdapter;
    private ViewGroup network_unavailable_layout;
    private View emptyView;
    private CustomDialog dialog;
    private CarLocation mLocation;
    /**
     * Last fix from CarLocation, read by doTaskSendPosition.
     */
    private Location mFix;

    private List<RespSendCarListItemBean> mList;
    /**
     * Row of the running position report or transport finish.
     */
    private int mOperPosition = -1;
    /**
     * orderId and type are taken from a row tap and passed on to the details screen once its data
     * arrives.
     */
    private String orderId;
    private String type;

    public UiSendCarListFragment() {
        // Starts empty, so isListEmpty is true before the first page comes in.
        mList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener and initData, which use the views, presenter and
        // location helper it sets up; the EventBus registration below is undone in onDestroyView.
        initView();
        initListener();
        initData();
        EventBus.getDefault().register(this);
    }

    public boolean isListEmpty() {
        return mList == null || mList.isEmpty();
    }

    @Override
    protected void initView() {
        car_wdlv = mView.findViewById(R.id.car_wdlv);
        network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);
        // Inflated with no parent and added to the list's own parent, so setEmptyView can swap it
        // with the list.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ((ImageView) emptyView.findViewById(R.id.base_empty_iv)).setImageResource(R.drawable.base_empty_transfer_icon);
        ((TextView) emptyView.findViewById(R.id.base_empty_tv)).setText(getResources().getString(R.string.car_x_empty_send_car));
        ((ViewGroup) car_wdlv.getParent()).addView(emptyView);
        // With no adapter set yet, setEmptyView already counts the list as empty and shows this
        // view, so it is hidden on the next line until the first response.
        car_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // The fragment instance keeps its presenter when its view is rebuilt, so a second one is
        // never made.
        if (mBasePresenter == null)
            mBasePresenter = new SendCarListPresenter(getActivity(), this);
        // Each fix is sent for the row that the position button stored in mOperPosition.
        mLocation = new CarLocation(getActivity(), new CarLocation.OnLocatedListener() {
            @Override
            public void onLocated(Location location, String address) {
                mFix = location;
                doTaskSendPosition(mOperPosition, address);
            }
        });
    }

    @Override
    protected void initListener() {
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both reload targets start over from offset 0.
                mPage = 0;
                doTaskSendCarList();
            }
        };
        emptyView.setOnClickListener(reload);
        network_unavailable_layout.setOnClickListener(reload);
    }

    @Override
    protected void initData() {
        // The adapter is made once and kept; a rebuilt list view gets it again on the first list
        // response, since its getAdapter is still null.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<RespSendCarListItemBean>(getActivity(), R.layout.car_x_send_list_item) {
                @Override
                protected void convert(ViewHolder holder, final RespSendCarListItemBean bean, final int position) {
                    int t = bean.getOrder_type();
                    holder.setText(R.id.car_x_send_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.car_x_send_dst_tv, bean.getIn_city_name());
                    // A null plate number shows as empty instead of the text "null" that string
                    // concatenation would give.
                    holder.setText(R.id.car_x_send_model_tv, bean.getCar_name() + "  " + (bean.getCar_no() == null ? "" : bean.getCar_no()));
                    // 0 抢单, 1 分配, 2 高质运单; every view is set on each bind because rows are recycled.
                    holder.setText(R.id.car_x_send_flag_tv, t == 1 ? "分配" : t == 2 ? "高质运单" : "抢单");
                    holder.setBackgroundRes(R.id.car_x_send_flag_tv, t == 1 ? R.drawable.car_fenpei_rect_bg : t == 2 ? R.drawable.car_gaozhi_rect_bg : R.drawable.car_qiangdan_rect_bg);
                    holder.setTextColor(R.id.car_x_send_flag_tv, getResources().getColor(t == 1 ? R.color.base_62949E_color : t == 2 ? R.color.base_A67B54_color : R.color.base_D26969_color));
                    // Reward time and money show only for type 2; the plan or score time shows
                    // only for the other types.
                    holder.setVisible(R.id.car_x_send_transfer_time_tv, t == 2);
                    holder.setVisible(R.id.car_x_send_reward_money_tv, t == 2);
                    holder.setText(R.id.car_x_send_transfer_time_tv, "奖励运达时效：" + bean.getTransfer_time() + "天");
                    holder.setText(R.id.car_x_send_reward_money_tv, "额外奖励额度：" + bean.getReward_money() + "元");
                    holder.setText(R.id.car_x_send_get_time_tv, "提车时间: " + bean.getGet_car_time());
                    holder.setVisible(R.id.car_x_send_to_time_tv, t != 2);
                    holder.setText(R.id.car_x_send_to_time_tv, t == 1 ? "计划到车时间: " + bean.getPlan_to_time() : "加分运达时间: " + bean.getAdd_score_to_time());
                    // The status line shows only when order_id_zb has text.
                    holder.setVisible(R.id.car_x_send_state_tv, !StringUtils.isEmpty(bean.getOrder_id_zb()));
                    holder.setText(R.id.car_x_send_state_tv, bean.getOrder_id_zb());
                    // Shows site_times over times, e.g. site_times 2 and times 5 reads 2/5.
                    holder.setText(R.id.car_x_send_times_tv, "可发送位置: " + bean.getSite_times() + "/" + bean.getTimes() + "次");
                    // Disabled at zero remaining; the click handler checks the count again as
                    // well.
                    holder.getView(R.id.car_x_send_position_tv).setEnabled(bean.getSite_times() > 0);
                    Glide.with(getActivity()).load(bean.getCar_pic_url()).into((ImageView) holder.getView(R.id.car_x_send_pic_iv));

                    // position is taken at bind time and later indexes mList, which is the same
                    // list given to the adapter.
                    holder.setOnClickListener(R.id.car_x_send_position_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getSite_times() <= 0) {
                                ToastUtils.showShortSafe("发送位置次数已用完");
                                return;
                            }
                            // The row is stored before locating starts, because the located
                            // callback sends for whatever mOperPosition holds.
                            mOperPosition = position;
                            registerLocation();
                        }
                    });
                    holder.setOnClickListener(R.id.car_x_send_finish_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmFinishDialog(position);
                        }
                    });
                    holder.setOnClickListener(R.id.car_x_send_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored for forwardDetails, which runs in onResult when the details
                            // response comes back.
                            orderId = String.valueOf(bean.getOrder_id());
                            type = String.valueOf(bean.getOrder_type());
                            mBasePresenter.doTaskGetContentBean("api/wait_car_to_detail/" + orderId, C.taskCode.CAR_CAR_TO_DETAILS_CODE, new HashMap<String, String>(), new Class[]{RespWaitCarToBean.class, Object.class}, BaseResponseVo.class);
                            showDialog();
                        }
                    });
                }
            };
        }
        // Enabling load-more before the first request shows the footer and clears any earlier
        // no-more state.
        car_wdlv.setWaterDropListViewListener(this);
        car_wdlv.setPullLoadEnable(true);
        doTaskSendCarList();
    }

    private void showConfirmFinishDialog(final int pos) {
        // A dialog still open from an earlier tap is closed before the field is replaced.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new CustomDialog.Builder().createDialog(getActivity())
                .setMsg("请确认车辆已运达，是否运达完成？")
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // pos is the row tapped, captured when the dialog was built.
                        doTaskFinishTrans(pos);
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_bid_car_list;
    }

    @Override
    public void onRefresh() {
        reloadLater(false);
    }

    @Override
    public void onLoadMore() {
        reloadLater(true);
    }

    /**
     * Reloads 1 s after the gesture, from 0 or (load more) after the rows already shown.
     */
    private void reloadLater(final boolean more) {
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with 20 rows shown, load-more sends skip 20 and refresh sends skip 0;
                // mPage is set only when this delayed run fires, not at the gesture.
                mPage = more && mList != null ? mList.size() : 0;
                doTaskSendCarList();
            }
        }, 1000);
    }

    @Override
    public void showDialog() {
        // The progress dialog belongs to the parent; under any other parent nothing is shown.
        if (getParentFragment() instanceof UiWorkFragment)
            ((UiWorkFragment) getParentFragment()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        if (getParentFragment() instanceof UiWorkFragment)
            ((UiWorkFragment) getParentFragment()).dismissProgressDialog();
    }

    @Override
    public void doTaskSendCarList() {
        // Filter params come from the presenter; skip and take are added on top of them.
        Map<String, String> map = ((SendCarListPresenter) mBasePresenter).generatedFilterParams(false, true);
        map.put("skip", "" + mPage);
        map.put("take", "" + PAGE_SIZE);
        ((SendCarListPresenter) mBasePresenter).doTaskSendCarList(map);
    }

    /**
     * pos is a list row; its order id goes into the URL. The fix comes from the last location.
     */
    @Override
    public void doTaskSendPosition(int pos, String fullAddr) {
        // Stored again so onResult decrements the same row's remaining count.
        mOperPosition = pos;
        Map<String, String> map = new HashMap<>();
        // In this class it is only reached from onLocated, right after mFix is stored.
        map.put("lat", String.valueOf(mFix.getLatitude()));
        map.put("lng", String.valueOf(mFix.getLongitude()));
        map.put("address", fullAddr);
        ((SendCarListPresenter) mBasePresenter).doTaskSendPosition(map, mList.get(pos).getOrder_id());
    }

    @Override
    public void doTaskFinishTrans(int pos) {
        // The row is stored for onResult, and the order id for the request is read from mList at
        // pos.
        mOperPosition = pos;
        showDialog();
        ((SendCarListPresenter) mBasePresenter).doTaskFinishTrans(new HashMap<String, String>(), mList.get(pos).getOrder_id());
    }

    @Override
    public void registerLocation() {
        // With permission, locating starts at once; otherwise the answer comes back in
        // onRequestPermissionsResult.
        if (CarLocation.isGranted(getActivity())) {
            mLocation.start();
        } else {
            // Fragment.requestPermissions delivers the result to this fragment's own
            // onRequestPermissionsResult.
            requestPermissions(CarLocation.PERMISSIONS, REQUEST_LOCATION);
        }
    }

    @Override
    public void unregisterLocation() {
        mLocation.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On denial granted() toasts; on grant, registerLocation runs again, now finds the
        // permission and starts locating.
        if (requestCode == REQUEST_LOCATION && CarLocation.granted(grantResults)) {
            registerLocation();
        }
    }

    @Override
    public void onResult(Object content, int code) {
        if (code == C.taskCode.CAR_SEND_CAR_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            // The response's data is the page of rows; getNum is passed to the parent to update
            // the tab counts.
            BaseResponseVo<ArrayList<RespSendCarListItemBean>, ArrayList<Integer>> resp = (BaseResponseVo) content;
            ((UiWorkFragment) getParentFragment()).updateTabNums(resp.getNum());
            // Both indicators are reset on every list response, whichever gesture started it.
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            // Offset 0 replaces the rows; an empty further page ends load-more.
            if (mPage == 0) mList = resp.getData();
            else if (resp.getData() == null || resp.getData().isEmpty()) car_wdlv.noneMoreData();
            else mList.addAll(resp.getData());
            // The data is set again even when a page added nothing, so the adapter always holds
            // the current mList.
            mAdapter.setData(mList);
            // The first response attaches the adapter; after that only a change notice is needed.
            if (car_wdlv.getAdapter() == null) car_wdlv.setAdapter(mAdapter);
            else mAdapter.notifyDataSetChanged();
        } else if (code == C.taskCode.CAR_SEND_POSITION_CODE) {
            toastInfo(((BaseResponseVo) content).getMessage());
            // mOperPosition is the row that sent; its remaining count drops by one locally instead
            // of reloading the list.
            RespSendCarListItemBean bean = mList.get(mOperPosition);
            bean.setSite_times(bean.getSite_times() - 1);
            mAdapter.notifyDataSetChanged();
        } else if (code == C.taskCode.CAR_FINISH_TRANS_CODE) {
            toastInfo(((BaseResponseVo) content).getMessage());
            // 4 reloads this list, which drops the finished order; 2 reloads 运达完成.
            EventBus.getDefault().post(new RefreshWorkListEvent(4 | 2, null));
        } else if (code == C.taskCode.CAR_CAR_TO_DETAILS_CODE) {
            BaseResponseVo vo = (BaseResponseVo) content;
            RespWaitCarToBean detailsBean = (RespWaitCarToBean) vo.getData();
            // Opens details only with both data and a success flag; otherwise it toasts a fixed
            // text when the data is missing, or the server message.
            if (detailsBean != null && vo.isSuccess()) {
                forwardDetails(detailsBean, UiCarToDetailsActivity.class, orderId, type);
            } else {
                toastInfo(detailsBean == null ? "详情页数据为空,请换台车再试。" : vo.getMessage());
            }
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + content);
        hideDialog();
        // Row actions leave the list as it is and only check the message; list errors also stop
        // both pull indicators and pass the offline layout along.
        if (taskCode == C.taskCode.CAR_CAR_TO_DETAILS_CODE || taskCode == C.taskCode.CAR_SEND_POSITION_CODE || taskCode == C.taskCode.CAR_FINISH_TRANS_CODE) {
            checkInvalid(content);
        } else {
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            checkInvalid(content, network_unavailable_layout);
        }
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running location request so its callback cannot reach a destroyed view, and
        // unregisters the EventBus subscription made in onActivityCreated.
        unregisterLocation();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventReloadData(RefreshWorkListEvent event) {
        // Bit 4 is this list (8 待提车, 4 待运达, 2 运达完成, 1 运达失败).
        if ((event.getCode() & 4) == 4) {
            // Example: the finish event's code 6 gives 6 & 4 = 4 and reloads here, while code 2
            // gives 0 and is ignored; a match scrolls to the top and reloads from offset 0.
            car_wdlv.setSelection(0);
            mPage = 0;
            doTaskSendCarList();
        }
    }
}
