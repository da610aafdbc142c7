/*
 * Shows the user's frozen-deposit records, one row per car with its route, name, freeze time, bid
 * status and amount, and puts the record count in the title. initData builds the adapter and sends
 * the first request through the presenter. onResult replaces the list, attaches or refreshes the
 * adapter and updates the title. onError stops the list's indicators and passes the message and
 * the network-unavailable layout to checkInvalid. Tapping the empty view or the
 * network-unavailable layout resets mPage to 0 and requests the list again.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.depositmodule.IDepositFrozenView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositFrozenPresenter;
import com.solrino.logistics.depositmodule.resp.RespFrozenCarBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Router("deposit_frozen")
public class UiDepositFrozenListActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener, IDepositFrozenView, View.OnClickListener {

    private static final String TAG = UiDepositFrozenListActivity.class.getSimpleName();

    private ImageView back_iv;
    private TextView title_tv;

    private WaterDropListView deposit_frozen_lv;

    private CommonAdapter adapter;

    /**
     * Every reload path sets this to 0, so onResult's append branch, which runs only when it is
     * non-zero, is never taken here.
     */
    private int mPage = 0;
    private final int PAGE_SIZE = 20;

    private List<RespFrozenCarBean> mList = new ArrayList<RespFrozenCarBean>();

    private ViewGroup network_unavailable_layout;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_frozen_list);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);

        title_tv.setText(getResources().getString(R.string.deposit_frozen_title_text));

        deposit_frozen_lv = findViewById(R.id.deposit_frozen_lv);
        network_unavailable_layout = findViewById(R.id.base_network_unavailable_layout);

        // The empty view is inflated without a parent and then added to the list's parent, so the
        // list can show it in place of itself when it has no rows.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, null);
        ImageView empty_iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView empty_tv = emptyView.findViewById(R.id.base_empty_tv);

        empty_iv.setImageResource(R.drawable.base_empty_pig_icon);
        empty_tv.setText(getResources().getString(R.string.deposit_frozen_empty_text));

        ((ViewGroup) deposit_frozen_lv.getParent()).addView(emptyView);
        deposit_frozen_lv.setEmptyView(emptyView);

        // It starts hidden before any data has loaded.
        emptyView.setVisibility(View.GONE);

        if (mBasePresenter == null) {
            mBasePresenter = new DepositFrozenPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);

        // Both the empty view and the network-unavailable layout act as tap-to-retry, restarting
        // from the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskFrozenCars();
            }
        });

        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskFrozenCars();
            }
        });
    }

    @Override
    public void initData() {
        if (adapter == null) {
            adapter = new CommonAdapter<RespFrozenCarBean>(mContext, R.layout.deposit_frozen_list_item) {

                @Override
                protected void convert(ViewHolder holder, final RespFrozenCarBean bean, final int position) {
                    holder.setText(R.id.deposit_frozen_item_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.deposit_frozen_item_dst_tv, bean.getIn_city_name());
                    holder.setText(R.id.deposit_frozen_item_name_tv, bean.getCar_name());
                    holder.setText(R.id.deposit_frozen_item_time_tv, "冻结时间：" + bean.getOper_time());
                    holder.setText(R.id.deposit_frozen_item_state_tv, bean.getBid_status());

                    // The amount is drawn larger than the trailing unit character. For example,
                    // "150元" has length 4, so "150" (indices 0 to 3, end exclusive) gets size 16
                    // and "元" (3 to 4) gets 11, both in dip because of the true flag.
                    String str = bean.getOper_money() + "元";
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new AbsoluteSizeSpan(16, true), 0, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(11, true), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.deposit_frozen_item_money_tv, ss);

                    // init autolayout
                    AutoUtils.auto(holder.getConvertView());
                }
            };
        }

        // Both pull gestures are turned off before the first request, which leaves the
        // tap-to-retry views as the reload paths wired up in this class.
        deposit_frozen_lv.setPullRefreshEnable(false);
        deposit_frozen_lv.setPullLoadEnable(false);

        doTaskFrozenCars();
    }

    /**
     * The count is appended in 12sp after the 17sp title, e.g. title plus "(3)". A count of 0
     * shows the plain title.
     */
    private void setTitleText(int count) {
        if (count > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(getResources().getString(R.string.deposit_frozen_title_text));
            // titleLen marks where the count starts, so the two spans split exactly at the opening
            // parenthesis. For example, a 4-character title with count 3 gives spans 0 to 4 and 4
            // to 7.
            int titleLen = sb.length();
            sb.append("(").append(count).append(")");

            SpannableString ss = new SpannableString(sb.toString());
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, titleLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), titleLen, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title_tv.setText(ss);
        } else {
            title_tv.setText(getResources().getString(R.string.deposit_frozen_title_text));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.base_left_iv) {
            this.finish();
        }
    }

    @Override
    public void doTaskFrozenCars() {
        ((DepositFrozenPresenter) mBasePresenter).doTaskFrozenCars();
    }

    @Override
    public void onResult(Object content, int taskCode) {
        if (taskCode == C.taskCode.DEPOSIT_FROZEN_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);

            BaseResponseVo<ArrayList<RespFrozenCarBean>, Object> vo = (BaseResponseVo<ArrayList<RespFrozenCarBean>, Object>) content;
            if (mPage == 0) {
                mList = vo.getData();
            } else {
                mList.addAll(vo.getData());
            }

            // The refresh and load-more indicators are stopped here on success and in onError on
            // failure.
            deposit_frozen_lv.stopRefresh();
            deposit_frozen_lv.stopLoadMore();

            adapter.setData(mList);
            // The first result attaches the adapter, and later results only notify it of the
            // replaced data.
            if (deposit_frozen_lv.getAdapter() == null) {
                deposit_frozen_lv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // A null list counts as 0, and a count of 0 leaves the title without a number.
            setTitleText(mList == null ? 0 : mList.size());
        }
    }

    @Override
    public void onError(String message, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\n" + "message=" + message);

        deposit_frozen_lv.stopRefresh();
        deposit_frozen_lv.stopLoadMore();

        // checkInvalid gets the network-unavailable layout as well as the message, and tapping
        // that layout retries from the first page.
        checkInvalid(message, network_unavailable_layout);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefresh() {
        // The reload is posted on the list view to run one second later, and it resets to the
        // first page when it runs.
        deposit_frozen_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                doTaskFrozenCars();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

    }
}
