/*
 * Shows a paged, filterable list of deposit account records and reloads it through
 * DepositRecordPresenter whenever the filter, a pull-to-refresh, a load-more or a retry tap asks
 * for it. Every load goes through doTaskRecordList with the current mType and mPage, and the
 * presenter answers in onResult or onError. A first-page response replaces mList, and later
 * responses append to it. The popup filter writes mType from filterArrays and resets mPage, so
 * each new filter starts again from the first page.
 */
package com.solrino.logistics.depositmodule.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.depositmodule.IDepositRecordView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositRecordPresenter;
import com.solrino.logistics.depositmodule.resp.RespRecordBean;
import com.zhy.autolayout.utils.AutoUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.widget.CustomPopupWindow;
import demo.choose.image.yellow.com.basemodule.widget.PopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The route carries a type segment, and initView reads an intent extra of the same name into
 * mType.
 */
@Router("deposit_record/:type")
public class UiDepositRecordListActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener, IDepositRecordView, View.OnClickListener {

    private final static String TAG = UiDepositRecordListActivity.class.getSimpleName();

    //标题左边返回按钮
    private ImageView back_iv;

    //标题
    private TextView title_tv;

    //标题右边的过滤按钮
    private ImageView filter_iv;

    //展示列表
    private WaterDropListView deposit_record_wdlv;
    /**
     * mPage is a cursor, not a page number. A value of 0 asks for the first page and makes
     * onResult replace the list. Any other value is the id of the last loaded record; for example,
     * if the last row has id 4521, the next request passes 4521.
     */
    private int mPage = 0;
    /**
     * This is the filter key sent with every request. A key that matches no filterArrays entry
     * selects the first popup entry.
     */
    private String mType = "all";
    private List<RespRecordBean> mList = new ArrayList<>();

    private CommonAdapter adapter;

    //断网的布局界面
    private ViewGroup network_unavailable_layout;

    //列表为空的界面
    private View emptyView;

    //PopWindow过滤选择器
    private CustomPopupWindow mPopWindow;

    //过滤显示数据
    private int[] filterImgsArray = new int[]{R.drawable.deposit_filter_all_icon, R.drawable.deposit_filter_recharge_icon, R.drawable.deposit_filter_withdraw_icon, R.drawable.deposit_filter_freeze_icon, R.drawable.deposit_filter_unfreeze_icon, R.drawable.deposit_filter_expend_icon};
    /**
     * The labels, the icons in filterImgsArray and the keys in filterArrays are matched by index,
     * so the popup position chosen by the user picks the key directly.
     */
    private String[] filterArraysZH = new String[]{"全部", "充值", "提现", "冻结", "解冻", "支出"};
    private String[] filterArrays = new String[]{"all", "recharge", "withdraw", "freeze", "unfreeze", "expend"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_record_list);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_record_title_text));
        filter_iv = findViewById(R.id.base_advanced_iv);
        filter_iv.setVisibility(View.VISIBLE);
        deposit_record_wdlv = findViewById(R.id.deposit_record_wdlv);
        //断网的页面
        network_unavailable_layout = findViewById(R.id.base_network_unavailable_layout);
        //初始化listview为空的界面
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, null);
        //基本信息
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(R.drawable.base_empty_note_icon);
        tv.setText(getResources().getString(R.string.deposit_record_empty_text));

        ((ViewGroup) deposit_record_wdlv.getParent()).addView(emptyView);
        // The empty view is added to the list's parent so setEmptyView can toggle it. It is then
        // hidden straight away so it does not show before the first response.
        deposit_record_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // The presenter is kept on the base class's mBasePresenter, and later calls cast it back
        // to DepositRecordPresenter.
        if (mBasePresenter == null) {
            mBasePresenter = new DepositRecordPresenter(mContext, this);
        }

        //获取intent里面的查询类型
        mType = getIntent().getStringExtra("type");
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        filter_iv.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from the first page with the current filter.
                mPage = 0;
                doTaskRecordList();
            }
        });

        //断网界面监听事件
        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskRecordList();
            }
        });
    }

    @Override
    public void initData() {
        if (adapter == null) {
            // The adapter is built only once. onResult feeds it the list and attaches it to the
            // list view on the first response.
            adapter = new CommonAdapter<RespRecordBean>(mContext, R.layout.deposit_record_list_item) {

                @Override
                protected void convert(ViewHolder holder, final RespRecordBean bean, int position) {
                    holder.setText(R.id.deposit_record_item_order_tv, bean.getJz_order_long());
                    holder.setText(R.id.deposit_record_item_type_tv, bean.getOper_type_name());
                    holder.setText(R.id.deposit_record_item_account_tv, bean.getOper_money());

                    try {
                        SpannableString ss = new SpannableString(bean.getOper_time());
                        // The last eight characters of the time text are tinted grey. For a
                        // 19-character time string, that covers indices 11 to 19.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_c2c2c2_color)), ss.length() - 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.deposit_record_item_time_tv, ss);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    // Rows alternate between a white background on even positions and a light tint
                    // on odd positions.
                    if (position % 2 == 0) {
                        holder.setBackgroundColor(R.id.deposit_record_container, Color.WHITE);
                    } else {
                        holder.setBackgroundColor(R.id.deposit_record_container, getResources().getColor(R.color.base_f4fbff_color));
                    }

                    //金额颜色的变化
                    if (bean.getIs_fushu() == 0) {
                        // A getIs_fushu() value of 0 shows the amount in green, and any other
                        // value uses the red-orange color below.
                        holder.setTextColor(R.id.deposit_record_item_account_tv, getResources().getColor(R.color.base_00bb41_color));
                    } else {
                        holder.setTextColor(R.id.deposit_record_item_account_tv, getResources().getColor(R.color.base_ff5a37_color));
                    }

                    //监听每个item的点击事件
                    holder.setOnClickListener(R.id.deposit_record_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record's id becomes the last segment of the detail route.
                            Routers.open(mContext, "common://deposit_record_detail/" + bean.getId());
                        }
                    });
                    AutoUtils.auto(holder.getConvertView());
                }
            };
        }

        deposit_record_wdlv.setWaterDropListViewListener(this);
        // Pull-up loading is turned on here. onResult turns it off through noneMoreData once an
        // appended page comes back empty.
        deposit_record_wdlv.setPullLoadEnable(true);

        //获取数据
        doTaskRecordList();
    }

    @Override
    public void doTaskRecordList() {
        ((DepositRecordPresenter) mBasePresenter).doTaskRecordList(mType, mPage);
    }

    @Override
    public void onResult(Object content, int code) {
        // Responses with any other task code are ignored.
        if (code == C.taskCode.DEPOSIT_RECORD_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            BaseResponseVo<ArrayList<RespRecordBean>, Object> responseVo = (BaseResponseVo<ArrayList<RespRecordBean>, Object>) content;

            // Both indicators are stopped whatever started the request, since a response may come
            // from a refresh, a load-more, a retry or a filter change.
            deposit_record_wdlv.stopRefresh();
            deposit_record_wdlv.stopLoadMore();
            // A first-page response replaces mList with the returned list as it is, which may be
            // null. onLoadMore then falls back to cursor 0.
            if (mPage == 0) {
                mList = responseVo.getData();
            } else {
                if (responseVo.getData() != null) {
                    mList.addAll(responseVo.getData());
                }

                // On a later page, a missing or empty result means nothing follows the cursor, so
                // the list is told there is no more data.
                if (responseVo.getData() == null || responseVo.getData().size() == 0) {
                    deposit_record_wdlv.noneMoreData();
                }
            }

            adapter.setData(mList);
            // The first response attaches the adapter. Later responses only notify it, because
            // setData has already swapped in the new list.
            if (deposit_record_wdlv.getAdapter() == null) {
                deposit_record_wdlv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onError(String message, int code) {
        LogUtils.e(TAG, "taskCode=" + code + "\nmessage=" + message);
        deposit_record_wdlv.stopRefresh();
        deposit_record_wdlv.stopLoadMore();
        // The message and the offline layout are passed to BaseActivity's checkInvalid, which
        // decides what to show. Both loading indicators are stopped first so the list does not
        // stay in a spinning state.
        checkInvalid(message, network_unavailable_layout);
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.base_left_iv) {
            finish();
        } else if (viewId == R.id.base_advanced_iv) {
            showPopWindow(v);
        }
    }

    @Override
    public void onRefresh() {
        // The reload waits one second after the pull before asking for the first page again.
        deposit_record_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                doTaskRecordList();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The cursor is the id of the last loaded row, or 0 when nothing is loaded. A 0 makes
        // onResult replace the list instead of appending to it.
        mPage = mList == null || mList.isEmpty() ? 0 : mList.get(mList.size() - 1).getId();
        doTaskRecordList();
    }

    //显示PopWindow
    private void showPopWindow(View v) {
        // The popup is created only once. Later calls just show it again, and the selection
        // listener keeps its highlighted position up to date.
        if (mPopWindow == null) {
            final List<String> list = Arrays.asList(filterArraysZH);
            mPopWindow = new CustomPopupWindow(mContext, list);

            mPopWindow.setImgsArray(filterImgsArray);

            // The highlight starts at the entry for the type the screen was opened with.
            mPopWindow.setCurrentPosition(getCurrentPopWindowPosition());

            //PopWindow选择事件
            mPopWindow.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
                @Override
                public void selected(View view, Object item, int position) {
                    // Selecting a filter sets the new key and resets the cursor to 0, so the
                    // reload replaces the list.
                    mType = filterArrays[position];
                    mPage = 0;
                    mPopWindow.setCurrentPosition(position);
                    mPopWindow.dismiss();
                    //获取流水记录
                    doTaskRecordList();
                }
            });
        }

        // The popup drops below the filter icon, shifted up by 16 dp converted to pixels.
        mPopWindow.showAsDropDown(v, 0, DensityUtil.dip2px(mContext, -16));
    }

    private int getCurrentPopWindowPosition() {
        int position = 0;
        // A null or empty type maps to position 0, and so does any type that matches no
        // filterArrays entry.
        if (mType == null || mType.length() == 0) return position;
        for (int i = 0; i < filterArrays.length; i++) {
            if (mType.equals(filterArrays[i])) {
                position = i;
                break;
            }
        }
        return position;
    }
}
