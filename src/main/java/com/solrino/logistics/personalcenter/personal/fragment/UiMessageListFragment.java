/*
 * Lists paged messages for one of two kinds chosen by the "message_type" argument. Type 0 requests
 * the "sys" path with the notice empty icon, and any other value requests "car". Only type 1 makes
 * rows open a detail route. Every request goes through doTaskMessageList, which builds
 * "kind/offset/20" from the shared mOffset. Refresh, taps on the empty view, taps on the network
 * layout and matching RefreshMessageListEvents reset the offset to 0. Load-more sets it to the
 * current list size. onResult either replaces or appends to mList based on that offset. The
 * fragment subscribes to EventBus in onActivityCreated and unsubscribes in onDestroyView.
 */
package com.solrino.logistics.personalcenter.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.TimeUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.personal.IMessageListView;
import com.solrino.logistics.personalcenter.personal.activity.UiMessageCenterActivity;
import com.solrino.logistics.personalcenter.personal.presenter.MessageListPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespMessageBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshMessageListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UiMessageListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, IMessageListView {
    private static final String TAG = UiMessageListFragment.class.getSimpleName();

    private WaterDropListView message_wdlv;

    private View emptyView;
    private ViewGroup network_unavailable_layout;

    private CommonAdapter mAdapter;

    /**
     * Start index of the next page; 0 means the next result replaces the list rather than
     * extending it.
     */
    private int mOffset = 0;
    private final int PAGE_SIZE = 20;

    private List<RespMessageBean> mList = new ArrayList<>();
    /**
     * 系统消息和车主消息利用同一个fragment
     */
    private int message_type = 0;


    /**
     * The type is kept in the arguments bundle and read back in initView, so it is available again
     * when the fragment is recreated.
     */
    public static UiMessageListFragment newInstance(int message_type) {
        UiMessageListFragment instance = new UiMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("message_type", message_type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView creates emptyView and finds the list and network layout, which
        // initListener and initData then use.
        initView();
        initListener();
        initData();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            message_type = bundle.getInt("message_type", 0);
        }

        if (mView != null) {
            message_wdlv = mView.findViewById(R.id.message_wdlv);
            network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);

        }
        //设置emptyView
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(message_type == 0 ? R.drawable.base_empty_notice_icon : R.drawable.base_empty_message_icon);
        tv.setText(getResources().getString(message_type == 0 ? R.string.personal_message_sys_none : R.string.personal_message_car_none));

        ((ViewGroup) message_wdlv.getParent()).addView(emptyView);
        message_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        if (mBasePresenter == null)
            mBasePresenter = new MessageListPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<RespMessageBean>(getActivity(), R.layout.personal_message_list_item) {
                @Override
                protected void convert(ViewHolder holder, final RespMessageBean bean, int position) {
                    holder.setText(R.id.personal_message_item_content, bean.getComments());
                    // publish_time is treated as seconds. Multiplying by 1000L does the arithmetic
                    // in long, so values such as 1,600,000,000 become milliseconds without int
                    // overflow.
                    holder.setText(R.id.personal_message_item_time, TimeUtils.millis2String(bean.getPublish_time() * 1000L, "yyyy-MM-dd HH:mm"));
                    TextView time = (TextView) holder.getView(R.id.personal_message_item_time);
                    // Only type 1 rows get a click route built from the item id. Other types have
                    // their time label's compound drawables cleared, so no icon appears beside the
                    // time.
                    if (message_type == 1) {
                        holder.setOnClickListener(R.id.personal_message_item_container, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Routers.open(mContext, "common://message_detail/" + bean.getId());
                            }
                        });
                    } else {
                        time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    AutoUtils.auto(holder.getConvertView());
                }
            };

        }

        message_wdlv.setWaterDropListViewListener(this);
        // Load-more starts enabled and is switched off in onResult once a first page comes back
        // shorter than PAGE_SIZE.
        message_wdlv.setPullLoadEnable(true);
        doTaskMessageList(message_type);

    }

    @Override
    protected void initListener() {
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffset = 0;
                doTaskMessageList(message_type);
            }
        });

        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffset = 0;
                doTaskMessageList(message_type);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_message_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The reset and request run one second after the pull gesture, on the list view's handler.
        message_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOffset = 0;
                doTaskMessageList(message_type);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        message_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offset equals the number of rows already held. For example, with 20 rows loaded
                // the request path becomes "car/20/20".
                mOffset = mList == null ? 0 : mList.size();
                doTaskMessageList(message_type);
            }
        }, 1000);
    }

    @Override
    public void showDialog() {
        ((UiMessageCenterActivity) getActivity()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        ((UiMessageCenterActivity) getActivity()).dismissProgressDialog();
    }

    @Override
    public void doTaskMessageList(int message_type) {
        StringBuffer sb = new StringBuffer();
        // For type 0 with offset 0 this yields "sys/0/20". The second argument passed to the
        // presenter is always null here.
        sb.append(message_type == 0 ? "sys" : "car")
                .append("/")
                .append(mOffset)
                .append("/")
                .append(PAGE_SIZE);
        ((MessageListPresenter) mBasePresenter).doTaskMessageList(sb.toString(), null);
    }

    @Override
    public void onResult(Object content, int code) {
        // Only MESSAGE_LIST_CODE results are handled; any other code leaves the list untouched.
        if (code == C.taskCode.MESSAGE_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespMessageBean>, Object> responseVo = (BaseResponseVo) content;
            message_wdlv.stopRefresh();
            message_wdlv.stopLoadMore();
            // A first page replaces mList outright. If it holds fewer than PAGE_SIZE items, for
            // example 7 of 20, there are no more pages and load-more is disabled.
            if (mOffset == 0) {
                mList = responseVo.getData();
                if (mList != null && mList.size() < PAGE_SIZE) {//小于pageSize，加载更多置灰
                    message_wdlv.setPullLoadEnable(false);
                    message_wdlv.setFooterDividersEnabled(false);
                } else {
                    message_wdlv.setPullLoadEnable(true);
                    message_wdlv.setFooterDividersEnabled(true);
                }
            } else {
                if (responseVo.getData() != null) {
                    mList.addAll(responseVo.getData());
                }
                // An empty or null later page keeps the existing rows and tells the list there is
                // no more data.
                if (responseVo.getData() == null || responseVo.getData().size() == 0) {
                    message_wdlv.noneMoreData();
                }
            }

            mAdapter.setData(mList);
            // The adapter is attached on the first result only; later results just notify it of
            // the changed data.
            if (message_wdlv.getAdapter() == null) {
                message_wdlv.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onError(String content, int taskCode) {
        message_wdlv.stopRefresh();
        message_wdlv.stopLoadMore();
        // Both the refresh and load-more indicators are stopped so the list does not keep
        // spinning. checkInvalid is given the network layout to work with.
        checkInvalid(content, network_unavailable_layout);
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventReloadData(RefreshMessageListEvent event) {
        // Each fragment listens on one bit of the event code: bit 1 for type 0 and bit 2 for type
        // 1. A code of 3 therefore reloads both lists, while 2 reloads only the type 1 list. A
        // reload scrolls to the top and refetches from offset 0.
        int mask = 1;
        if (message_type == 1) {
            mask = 2;
        }
        if ((event.getCode() & mask) == mask) {
            message_wdlv.setSelection(0);
            mOffset = 0;
            doTaskMessageList(message_type);
        }
    }
}
