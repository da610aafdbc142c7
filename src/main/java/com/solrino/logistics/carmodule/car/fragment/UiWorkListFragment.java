/*
 * Shows a pull-to-refresh, paged list of transport orders that either finished (car_status 3) or
 * failed (car_status 4), chosen once by the is_success argument from newInstance. doTaskWorkList
 * sends skip/take filter parameters through WorkListPresenter. onResult then replaces or extends
 * mList, passes tab counts to the parent and rebinds the adapter. Tapping a row stores that
 * order's id, type and outcome in fields and requests its details, and onResult opens the detail
 * screen with them. The parent must be a UiWorkFragment because dialog handling and count updates
 * cast to it, and the list reloads itself whenever a RefreshWorkListEvent carries its bit.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseForParamsVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.IWorkListView;
import com.solrino.logistics.carmodule.car.presenter.WorkListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespWorkListItemBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneDetailsData;
import com.solrino.logistics.carmodule.cardetails.resp.TokenResponseMoneyData;
import com.solrino.logistics.carmodule.cardetails.resp.TokenResponseStoreData;
import com.solrino.logistics.carmodule.cardetails.ui.UiOrderTransportDoneActivity;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UiWorkListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, IWorkListView {

    private final static String TAG = UiWorkListFragment.class.getSimpleName();
    private WaterDropListView car_wdlv;
    private View emptyView;
    private CommonAdapter mAdapter;
    /**
     * Offset sent as skip, counted in rows rather than pages. 0 means a fresh load that replaces
     * mList, and any other value appends.
     */
    private int mPage = 0;
    private ViewGroup network_unavailable_layout;
    private final int PAGE_SIZE = 20;
    private List<RespWorkListItemBean> mList = new ArrayList<>();
    /**
     * Stays true when the fragment has no arguments; initView overwrites it from the bundle.
     */
    private boolean isSuccess = true;//记录成功订单还是失败订单


    /**
     * Passes the flag through fragment arguments, which Android restores when it recreates the
     * fragment, rather than through a constructor.
     */
    public static UiWorkListFragment newInstance(boolean isSuccess) {
        UiWorkListFragment instance = new UiWorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_success", isSuccess);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initListener();
        initData();
        // Registration comes after initData, so no event can arrive before the adapter and list
        // listener exist. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Also true after a first-row response with null data, since onResult assigns getData() to
     * mList directly. UiWorkFragment uses this check to decide whether selecting this tab triggers
     * a reload.
     */
    public boolean isListEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_bid_car_list;
    }

    @Override
    protected void initView() {

        // Reads the success/failure flag before building the empty view, whose icon and text
        // depend on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSuccess = bundle.getBoolean("is_success", true);
        }
        if (mView != null) {
            car_wdlv = mView.findViewById(R.id.car_wdlv);
            network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);

        }


        // The empty view is inflated with no parent, added beside the list in the list's own
        // parent, registered as the list's empty view and hidden at first.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);

        iv.setImageResource(isSuccess ? R.drawable.base_empty_service_icon : R.drawable.base_empty_note_icon);
        tv.setText(getResources().getString(isSuccess ? R.string.car_empty_work_success : R.string.car_empty_work_fail));
        ((ViewGroup) car_wdlv.getParent()).addView(emptyView);

        car_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // The presenter is created once and kept if initView runs again.
        if (mBasePresenter == null)
            mBasePresenter = new WorkListPresenter(getActivity(), this);

    }

    @Override
    protected void initData() {

        if (mAdapter == null) {
            // The adapter is built only once, and it is attached to the list in onResult when the
            // first list response arrives, not here.
            mAdapter = new CommonAdapter<RespWorkListItemBean>(getActivity(), R.layout.car_work_list_item) {
                @Override
                protected void convert(ViewHolder holder, final RespWorkListItemBean bean, int position) {

                    // Rows with no order_id_zb hide the state label instead of showing it blank.
                    if (StringUtils.isEmpty(bean.getOrder_id_zb())) {
                        holder.setVisible(R.id.car_work_item_state_tv, false);
                    } else {
                        holder.setVisible(R.id.car_work_item_state_tv, true);
                        holder.setText(R.id.car_work_item_state_tv, bean.getOrder_id_zb());
                    }

                    holder.setText(R.id.car_work_item_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.car_work_item_dst_tv, bean.getIn_city_name());
                    holder.setText(R.id.car_work_item_model_tv, bean.getCar_name());
                    holder.setText(R.id.car_work_item_publish_time_tv, "车源发布时间: " + bean.getPublish_time());

                    // Finished lists show the arrival time and hide the failure reason, and failed
                    // lists do the reverse. The fragment's flag decides this, not the row.
                    holder.setVisible(R.id.car_work_item_arrival_time_tv, isSuccess);
                    holder.setVisible(R.id.car_work_item_fail_state_tv, !isSuccess);

                    if (isSuccess) {
                        holder.setText(R.id.car_work_item_arrival_time_tv, "运达完成时间: " + bean.getCar_to_time());

                    } else {

                        // A colour of red, in any letter case, gives base_ff5a37_color; null or
                        // any other value gives base_ff9600_color.
                        if (bean.getColor() != null && bean.getColor().equalsIgnoreCase("red")) {
                            holder.setTextColor(R.id.car_work_item_fail_state_tv, getResources().getColor(R.color.base_ff5a37_color));
                        } else {
                            holder.setTextColor(R.id.car_work_item_fail_state_tv, getResources().getColor(R.color.base_ff9600_color));
                        }

                        holder.setText(R.id.car_work_item_fail_state_tv, "● " + bean.getFail_type_name());

                    }

                    // 运单类型: 0 抢单, 1 分配, 2 高质单
                    if (bean.getOrder_type() == 2) {
                        holder.setText(R.id.car_work_item_flag_tv, "高质运单");
                        holder.setBackgroundRes(R.id.car_work_item_flag_tv, R.drawable.car_gaozhi_rect_bg);
                        holder.setTextColor(R.id.car_work_item_flag_tv, getResources().getColor(R.color.base_A67B54_color));

                    } else if (bean.getOrder_type() == 1) {
                        holder.setText(R.id.car_work_item_flag_tv, "分配");
                        holder.setBackgroundRes(R.id.car_work_item_flag_tv, R.drawable.car_fenpei_rect_bg);
                        holder.setTextColor(R.id.car_work_item_flag_tv, getResources().getColor(R.color.base_62949E_color));

                    } else {
                        holder.setText(R.id.car_work_item_flag_tv, "抢单");
                        holder.setBackgroundRes(R.id.car_work_item_flag_tv, R.drawable.car_qiangdan_rect_bg);
                        holder.setTextColor(R.id.car_work_item_flag_tv, getResources().getColor(R.color.base_D26969_color));

                    }


                    ImageView iv = (ImageView) holder.getView(R.id.car_work_item_pic_iv);
                    // Glide binds the load to this row's ImageView, replacing any earlier request
                    // for that view when the row is reused.
                    Glide.with(mContext).load(bean.getCar_pic_url()).into(iv);

                    holder.setOnClickListener(R.id.car_work_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Id, type and outcome are kept in fields because the detail result
                            // arrives later in onResult, which forwards them; a second tap before
                            // that result overwrites them. The dialog shown below is dismissed in
                            // onComplete or onError.
                            orderId = String.valueOf(bean.getOrder_id());
                            type = String.valueOf(bean.getOrder_type());
                            succOrFails = isSuccess ? "1" : "0";
                            mBasePresenter.doTaskPostParamsContentBean("api/car/car_info/" + orderId, C.taskCode.CAR_WORK_SUMMARY_FINISH_TRANS_CODE,
                                    new HashMap<String, String>(), new Class[]{RespOrderDoneDetailsData.class, Object.class, TokenResponseStoreData.class, TokenResponseMoneyData.class}, BaseResponseForParamsVo.class);
                            showDialog();
                        }
                    });

                }
            };
        }
        car_wdlv.setWaterDropListViewListener(UiWorkListFragment.this);
        car_wdlv.setPullLoadEnable(true);
        doTaskWorkList(isSuccess);
    }

    /**
     * Maps a failure type to one of two colours. Types 2 to 4, 7 to 9 and 12 give
     * base_ff5a37_color, and 5, 6, 10, 11 and 13 give base_ff9600_color. Type 1 and any unlisted
     * type leave color at 0, so the text colour is not changed.
     */
    private void setTextColor(TextView tv, int fail_type) {
        int color = 0;
        switch (fail_type) {
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                color = R.color.base_ff5a37_color;
                break;
            case 5:
                color = R.color.base_ff9600_color;
                break;

            case 6:
                color = R.color.base_ff9600_color;
                break;
            case 7:
            case 8:
            case 9:
                color = R.color.base_ff5a37_color;
                break;
            case 10:
                color = R.color.base_ff9600_color;
                break;
            case 11:
                color = R.color.base_ff9600_color;
                break;
            case 12:
                color = R.color.base_ff5a37_color;


                break;
            case 13:
                color = R.color.base_ff9600_color;
                break;

        }
        if (color != 0)
            tv.setTextColor(getResources().getColor(color));

    }

    @Override
    protected void initListener() {
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from the first row, replacing the list.
                mPage = 0;
                doTaskWorkList(isSuccess);
            }
        });

        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                // 重新加载数据
                doTaskWorkList(isSuccess);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // The reset and reload run 1000 ms later on the list's message queue. Setting mPage to 0
        // makes onResult replace mList instead of appending.
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                doTaskWorkList(isSuccess);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next request skips the rows already held. For example, after 40 rows it asks
                // for skip 40, take 20; a null list restarts at 0.
                mPage = mList == null ? 0 : mList.size();
                doTaskWorkList(isSuccess);
            }
        }, 1000);
    }

    @Override
    public void showDialog() {
        // Both dialog methods cast the parent, so this fragment has to be nested in
        // UiWorkFragment.
        UiWorkFragment p = (UiWorkFragment) getParentFragment();
        p.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        UiWorkFragment p = (UiWorkFragment) getParentFragment();
        p.dismissProgressDialog();
    }

    @Override
    public void doTaskWorkList(boolean isSuccess) {

        //isSuccess=car_status=3==成功的 否则是失败的
        Map<String, String> map = ((WorkListPresenter) mBasePresenter).generatedFilterParams(false, true);
        // skip is the row offset from mPage and take is PAGE_SIZE, so each request asks for 20
        // rows.
        map.put("skip", "" + mPage);
        map.put("take", "" + PAGE_SIZE);
        // 3 selects finished orders and 4 selects failed ones.
        map.put("car_status", isSuccess ? "3" : "4");
        ((WorkListPresenter) mBasePresenter).doTaskWorkList(map);
    }

    @Override
    public void onResult(Object content, int code) {
        // List responses carry per-tab counts in getNum, which the parent turns into tab titles
        // and ignores unless there are exactly four.
        if (code == C.taskCode.CAR_WORK_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespWorkListItemBean>, ArrayList<Integer>> rspVo = (BaseResponseVo<ArrayList<RespWorkListItemBean>, ArrayList<Integer>>) content;

            ((UiWorkFragment) getParentFragment()).updateTabNums(rspVo.getNum());

            // Both indicators are stopped, whichever gesture started the request.
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();

            // Offset 0 replaces the list outright. Later offsets append, and a null or empty page
            // calls noneMoreData.
            if (mPage == 0) {
                mList = rspVo.getData();
            } else {
                if (rspVo.getData() != null)
                    mList.addAll(rspVo.getData());
                if (rspVo.getData() == null || rspVo.getData().size() == 0)
                    car_wdlv.noneMoreData();
            }

            mAdapter.setData(mList);
            // The adapter is attached on the first result and only notified on later ones.
            if (car_wdlv.getAdapter() == null) {
                car_wdlv.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else if (code == C.taskCode.CAR_WORK_SUMMARY_FINISH_TRANS_CODE) {
            BaseResponseForParamsVo rspVo = (BaseResponseForParamsVo) content;
            // A null response, or one whose isSuccess is false, shows the server message, or a
            // fixed text when the response itself is null.
            if (rspVo != null && rspVo.isSuccess()) {
                //跳转运达完成详情
                forwardWorkListDetails(rspVo, UiOrderTransportDoneActivity.class, orderId, type, succOrFails);

            } else {
                toastInfo(rspVo == null ? "详情页数据为空,请换台车再试。" : rspVo.getMessage());
            }
        }
    }

    @Override
    public void onError(String error, int taskCode) {
        // A detail failure only reports the error. A list failure also stops both indicators and
        // passes the network layout to checkInvalid.
        hideDialog();
        if (taskCode == C.taskCode.CAR_WORK_SUMMARY_FINISH_TRANS_CODE) {
            checkInvalid(error);
        } else {
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            checkInvalid(error, network_unavailable_layout);
        }
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    private String orderId;
    private String type;
    private String succOrFails;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so each view lifetime registers once
        // and a destroyed view gets no reload events.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventReloadData(RefreshWorkListEvent event) {
        // Bit 2 belongs to the finished list and bit 1 to the failed list, matching the bits
        // UiWorkFragment posts. For example, code 15 from a sort change reloads both, code 2
        // reloads only the finished list, and code 8 reloads neither. A match scrolls to the top
        // and reloads from row 0.
        int mask = isSuccess ? 2 : 1;

        if ((event.getCode() & mask) == mask) {
            car_wdlv.setSelection(0);
            mPage = 0;
            doTaskWorkList(isSuccess);
        }
    }

}
