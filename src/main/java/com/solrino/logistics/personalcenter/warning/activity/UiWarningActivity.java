/*
 * Shows a paged, filterable list of warning notices. Resuming the screen, pull-to-refresh, tapping
 * the empty view and tapping the network-error layout all set mOffset to 0 and call
 * doTaskWarningInfo. That method sends type, skip and take to WarningPresenter, which reports back
 * through onResult or onError. onResult replaces mList when the offset is 0 and appends to it
 * otherwise, then passes the list to a CommonAdapter that draws each row and opens a detail route
 * when the row is tapped. The filter popup changes mType and restarts at offset 0, while load-more
 * sets the offset to the number of items already held.
 */
package com.solrino.logistics.personalcenter.warning.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.warning.IWarningView;
import com.solrino.logistics.personalcenter.warning.presenter.WarningPresenter;
import com.solrino.logistics.personalcenter.warning.resp.RespWarningListBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.widget.CustomPopupWindow;
import demo.choose.image.yellow.com.basemodule.widget.PopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Router(value = {"warning"})
public class UiWarningActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener,
        IWarningView, View.OnClickListener {
    private ImageView base_left_iv;
    private ImageView base_advanced_iv;
    private TextView base_title_tv;
    private ViewGroup network_unavailable_layout;
    private WaterDropListView warning_record_wdlv;
    private List<RespWarningListBean> mList = new ArrayList<>();
    private CommonAdapter adapter;
    private View emptyView;
    // Sent as "skip"; 0 means a fresh first page that replaces mList instead of extending it.
    private int mOffset = 0;
    // Sent as "type"; the popup sets it from filterArrays by the selected position.
    private int mType = 0;
    private CustomPopupWindow mPopWindow;
    // Sent as "take" on every request, whatever the offset.
    private final int PAGE_SIZE = 20;
    // The labels and filterArrays are matched by index, so the two arrays must keep the same
    // length and order.
    private String[] filterArraysZH = new String[]{"全部", "加分提车", "最晚提车", "加分运达"};
    private int[] filterArrays = new int[]{0, 1, 2, 3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_warning_activity);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        base_advanced_iv = findViewById(R.id.base_advanced_iv);
        warning_record_wdlv = findViewById(R.id.warning_record_wdlv);
        network_unavailable_layout = findViewById(R.id.base_network_unavailable_layout);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(R.drawable.base_empty_notice_icon);
        tv.setText("暂时没有预警通知");
        ((ViewGroup) warning_record_wdlv.getParent()).addView(emptyView);
        warning_record_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        base_advanced_iv.setOnClickListener(this);
        // Tapping the empty view retries from the first page with the current filter.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffset = 0;
                doTaskWarningInfo();
            }
        });
        // The network-error layout retries the same way as the empty view.
        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffset = 0;
                doTaskWarningInfo();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.base_advanced_iv) {
            showPopWindow(v);
        }
    }

    @Override
    public void initData() {
        base_title_tv.setText("预警通知");
        base_advanced_iv.setVisibility(View.VISIBLE);
        mBasePresenter = new WarningPresenter(mContext, this);
        // The adapter is built only once; it is handed to the list later, in onResult.
        if (adapter == null)
            adapter = new CommonAdapter<RespWarningListBean>(mContext, R.layout.personal_warning_list_item) {
                @Override
                protected void convert(ViewHolder holder, final RespWarningListBean bean, int position) {
                    holder.setText(R.id.warning_item_order_tv, bean.getJz_order_long());
                    holder.setText(R.id.warning_item_type_tv, bean.getW_type_name());
                    holder.setText(R.id.warning_item_time_tv, bean.getCreate_time());
                    // is_read == 0 means the warning has not been read yet
                    if (bean.getIs_read() == 0)
                        holder.setVisible(R.id.warning_item_point_v, 1);
                    else holder.setVisible(R.id.warning_item_point_v, 2);

                    // Rows alternate colours: even positions are white and odd positions use the
                    // tinted colour.
                    if (position % 2 == 0)
                        holder.setBackgroundColor(R.id.warning_record_container, Color.WHITE);
                    else holder.setBackgroundColor(R.id.warning_record_container, getResources().getColor(R.color.base_f4fbff_color));

                    holder.setOnClickListener(R.id.warning_record_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail route carries the warning id and its w_type as path
                            // segments.
                            Routers.open(mContext, "common://warning_detail/" + bean.getId() + "/" + bean.getW_type());
                        }
                    });
                    AutoUtils.auto(holder.getConvertView());
                }
            };
        warning_record_wdlv.setWaterDropListViewListener(this);
        // Enables the pull-up gesture that triggers onLoadMore.
        warning_record_wdlv.setPullLoadEnable(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        mBasePresenter.doDestroy();
    }


    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void doTaskWarningInfo() {
        // A new map is built for each request from the current mType and mOffset, so callers only
        // need to set those fields first.
        Map<String, Object> map = new HashMap<>();
        map.put("type", mType);
        map.put("skip", mOffset);
        map.put("take", PAGE_SIZE);
        ((WarningPresenter) mBasePresenter).doTaskWarningInfo(map);
    }

    @Override
    public void onResult(Object content, int code) {
        // Results with any other task code are ignored.
        if (code == C.taskCode.WARNING_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespWarningListBean>, Object> responseVo = (BaseResponseVo<ArrayList<RespWarningListBean>, Object>) content;
            // Both indicators are stopped because the caller could have been either a refresh or a
            // load-more.
            warning_record_wdlv.stopRefresh();
            warning_record_wdlv.stopLoadMore();
            // On a first page the response list replaces mList, even if it is null; onLoadMore
            // treats a null list as offset 0.
            if (mOffset == 0) {
                mList = responseVo.getData();
            } else {
                if (responseVo.getData() != null)
                    mList.addAll(responseVo.getData());
                // On a later page, a missing or empty response marks the end of data. For example,
                // with 40 items held and 0 returned, noneMoreData is called and mList stays at 40.
                if (responseVo.getData() == null || responseVo.getData().size() == 0)
                    warning_record_wdlv.noneMoreData();
            }
            adapter.setData(mList);
            // The adapter is attached on the first result. After that, results only trigger
            // notifyDataSetChanged.
            if (warning_record_wdlv.getAdapter() == null) warning_record_wdlv.setAdapter(adapter);
            else adapter.notifyDataSetChanged();

        }

    }


    @Override
    public void onError(String content, int taskCode) {
        // The indicators are stopped here too, so a failed request doesn't leave a spinner
        // running.
        warning_record_wdlv.stopRefresh();
        warning_record_wdlv.stopLoadMore();
        checkInvalid(content, network_unavailable_layout);
    }


    @Override
    public void onComplete() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads the first page with the current filter, including
        // the first launch after onCreate.
        mOffset = 0;
        doTaskWarningInfo();
    }

    @Override
    public void onRefresh() {
        // The request starts 1000 ms after the pull gesture.
        warning_record_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOffset = 0;
                doTaskWarningInfo();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        warning_record_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The skip equals the number of rows already held. For example, with 40 rows held
                // the request is skip 40, take 20.
                mOffset = mList == null ? 0 : mList.size();
                doTaskWarningInfo();
            }
        }, 1000);
    }

    private void showPopWindow(View v) {
        // The popup is created once, on first use, and then reused along with its listener.
        if (mPopWindow == null) {
            final List<String> list = Arrays.asList(filterArraysZH);
            mPopWindow = new CustomPopupWindow<String>(mContext, list);
            mPopWindow.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
                @Override
                public void selected(View view, Object item, int position) {
                    ToastUtils.showShortSafe(list.get(position));
                    // The position selects both the toast label and the type code. Position 2, for
                    // example, gives mType 2, and the list restarts from offset 0.
                    mType = filterArrays[position];
                    mOffset = 0;
                    mPopWindow.setCurrentPosition(position);
                    mPopWindow.dismiss();
                    doTaskWarningInfo();
                }
            });
        }
        // The popup opens below the anchor, shifted up by 16 dp converted to pixels.
        mPopWindow.showAsDropDown(v, 0, DensityUtil.dip2px(mContext, -16));

    }
}
