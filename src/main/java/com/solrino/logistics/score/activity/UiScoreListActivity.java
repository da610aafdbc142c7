/*
 * Shows a paged list of score change records that can be filtered by type and sorted either way.
 * Three fields, mSort, mType and mStartId, form the query that doTaskScoreList sends through
 * ScoreListPresenter. Each control that changes the query resets mStartId to 0 to fetch the first
 * page, while onLoadMore sets it to the id of the last loaded record. onResult replaces the list
 * for a first page and appends to it otherwise, then binds it through a CommonAdapter that styles
 * each row.
 */
package com.solrino.logistics.score.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.score.IScoreListView;
import com.solrino.logistics.score.R;
import com.solrino.logistics.score.presenter.ScoreListPresenter;
import com.solrino.logistics.score.resp.RespScoreListBean;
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

/**
 * 信誉积分明细列表
 */
@Router("scorelist")
public class UiScoreListActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener, IScoreListView, View.OnClickListener {
    /**
     * Replaced by the server list on a first page and extended on later pages. It can become null
     * when a first page returns no data, which onLoadMore and onResult check for.
     */
    private List<RespScoreListBean> mList = new ArrayList<>(); // 信誉积分明细列表传输对象
    private CommonAdapter adapter;
    /**
     * Paging cursor sent as start_id. 0 asks for the first page; any other value is the id of the
     * last record already shown.
     */
    private int mStartId = 0;
    // 顶部布局
    private ImageView base_left_iv; // 左侧返回键
    private TextView base_title_tv; // 中间标题
    private ImageView base_search_iv;
    private ImageView base_advanced_iv;

    // 底部布局
    private TextView score_list_fen_tv; // "分值"
    private WaterDropListView score_record_wdlv; // 信誉积分记录列表

    private CustomPopupWindow mPopWindow;
    /**
     * Always one of filterArrays; "all" requests every record type.
     */
    private String mType = "all";
    /**
     * Either "desc" or "asc"; the sort button toggles it.
     */
    private String mSort = "desc";

    /**
     * Parallel arrays: menu position i shows filterArraysZH[i] and sends filterArrays[i] as
     * score_type. Both hold 16 entries, so a new filter needs an entry at the same index in each.
     */
    private String[] filterArraysZH = {"全部", "注册", "取消订单", "准时提车", "超时提车", "准时运达", "超时运达", "投诉", "质损", "邀请注册", "发送定位", "充值", "资质通过", "补偿", "奖励", "扣罚"};
    private String[] filterArrays = {"all", "first_reg", "cancel_order", "on_time_get_car", "not_on_time_get_car", "on_time_trans", "out_time_trans", "complain", "mass_loss", "invite_reg",  "send_location","recharge_bond", "renz_through","compensate","reward", "deduction" };

    // 如果没有数据时的提示图片和文字
    private View emptyView;
    private ViewGroup network_unavailable_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_list_activity);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        base_search_iv = findViewById(R.id.base_search_iv);
        base_advanced_iv = findViewById(R.id.base_advanced_iv);
        score_list_fen_tv = findViewById(R.id.score_list_fen_tv);
        score_record_wdlv = findViewById(R.id.score_record_wdlv);
        network_unavailable_layout = findViewById(R.id.base_network_unavailable_layout);
        // Inflated without a parent and then added to the list's own parent, so the list can use
        // it as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(R.drawable.base_empty_pig_icon);
        tv.setText("暂时没有积分明细");
        ((ViewGroup) score_record_wdlv.getParent()).addView(emptyView);
        score_record_wdlv.setEmptyView(emptyView);
        // Hidden at start; once an adapter is attached, the list's empty-view handling shows it
        // only when the adapter has no rows.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        base_search_iv.setOnClickListener(this);
        base_advanced_iv.setOnClickListener(this);
        // Tapping the empty view or the network error layout reloads the first page with the
        // current sort and filter.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartId = 0;
                doTaskScoreList();
            }
        });
        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartId = 0;
                doTaskScoreList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_left_iv) {// 左侧返回键
            finish();
        } else if (i == R.id.base_search_iv) { //排序按钮
            // Each branch flips the direction, swaps the icon to match and reloads from the first
            // page.
            if(mSort.equals("desc")){
                mSort = "asc"; //排序
                base_search_iv.setBackgroundResource(R.drawable.ud_sort_up);
                mStartId = 0;
                doTaskScoreList();
            }
            else{
                mStartId = 0;
                mSort = "desc";
                base_search_iv.setBackgroundResource(R.drawable.ud_sort_down);
                doTaskScoreList();
            }

        } else if (i == R.id.base_advanced_iv) {
            showPopWindow(v);
        }
    }

    @Override
    public void initData() {
        // This reads the score cached by UiScoreActivity. The count is shown in the title only
        // when it is above 0; nothing cached yet counts as 0.
        String score = SPUtils.getInstance().getString("sp_user_score");
        setTitleText(score.isEmpty() ? 0 : Integer.valueOf(score));
        base_search_iv.setVisibility(View.VISIBLE);
        base_search_iv.setBackgroundResource(R.drawable.ud_sort_down);
        base_advanced_iv.setVisibility(View.VISIBLE);
        mBasePresenter = new ScoreListPresenter(mContext, this);
        // 设置适配器
        if (adapter == null) {
            adapter = new CommonAdapter<RespScoreListBean>(mContext, R.layout.score_list_item) {

                @Override
                protected void convert(ViewHolder holder, RespScoreListBean bean, int position) {
                    holder.setText(R.id.score_item_order_tv, bean.getJz_order_long());
                    holder.setText(R.id.score_item_type_tv, bean.getType_name());
                    try{
                        SpannableString ss = new SpannableString(bean.getCreate_time());
                        // 末尾 8 位（时分秒）显示为灰色
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_c2c2c2_color)), ss.length() - 8, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.score_item_time_tv, ss);
                    }catch (Resources.NotFoundException e){
                        e.printStackTrace();
                    }
                    // Rows alternate between white at even positions and a light tint at odd ones.
                    if(position%2 == 0){
                        holder.setBackgroundColor(R.id.score_record_container, Color.WHITE);
                    }
                    else{
                        holder.setBackgroundColor(R.id.score_record_container, getResources().getColor(R.color.base_f4fbff_color));
                    }
                    // The sign is read from the score's text. For example, -5 shows red "-5", 5
                    // shows green "+5" and 0 shows green "+0".
                    if((String.valueOf(bean.getScore())).startsWith("-")){
                        holder.setTextColor(R.id.score_item_account_tv,getResources().getColor(R.color.base_ff5a37_color));
                        holder.setText(R.id.score_item_account_tv, bean.getScore()+"");
                    }else {
                        holder.setTextColor(R.id.score_item_account_tv,getResources().getColor(R.color.base_00bb41_color));
                        holder.setText(R.id.score_item_account_tv, "+"+bean.getScore());
                    }
                    // Applies AutoLayout scaling to the row view after its content is set.
                    AutoUtils.auto(holder.getConvertView());
                }
            };

        }
        score_record_wdlv.setWaterDropListViewListener(this);
        // Enables pulling up to load more, which calls onLoadMore.
        score_record_wdlv.setPullLoadEnable(true);
        doTaskScoreList();
    }

    /**
     * The title is replaced only when num > 0; otherwise it keeps its layout text. For num 85 it
     * becomes "积分明细(85)": the first 4 characters are at 17dp and "(85)" is at 12dp. The column
     * header is always set, with "分值" at 15dp and "(分)" at 10dp.
     */
    private void setTitleText(int num){
        if(num>0){
            StringBuffer sb = new StringBuffer();
            sb.append("积分明细");
            final int len = sb.length();
            sb.append("(").append(num).append(")");
            SpannableString ss = new SpannableString(sb.toString());
            // The true argument makes the size dip-based rather than pixels.
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), len, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//单位让字体小一些
            base_title_tv.setText(ss);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("分值");
        final int len = sb.length();
        sb.append("(分)");
        SpannableString ss = new SpannableString(sb.toString());
        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(10, true), len, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//单位让字体小一些
        score_list_fen_tv.setText(ss);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    /**
     * 执行积分明细列表任务
     */
    @Override
    public void doTaskScoreList() {
        // The first load sends sort "desc", score_type "all" and start_id 0.
        Map<String, Object> map = new HashMap<>();
        map.put("sort", mSort);//排序条件（desc降序，asc升序）
        map.put("score_type", mType);//积分类型
        map.put("start_id", mStartId);//起始id
        ((ScoreListPresenter) mBasePresenter).doTaskScoreList(map);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            case C.taskCode.SCORE_LIST_CODE:
                network_unavailable_layout.setVisibility(View.GONE);
                BaseResponseVo<ArrayList<RespScoreListBean>, Object> responseVo = (BaseResponseVo<ArrayList<RespScoreListBean>, Object>) content;
                // Both indicators are stopped, since a result may answer either a refresh or a
                // load-more.
                score_record_wdlv.stopRefresh();
                score_record_wdlv.stopLoadMore();
                // A first page replaces the list. A later page is appended, and an empty or null
                // page marks the end of the data.
                if (mStartId == 0) {
                    mList = responseVo.getData();
                } else {
                    if (mList != null && responseVo.getData() != null) {
                        mList.addAll(responseVo.getData());
                    }
                    if (responseVo.getData() == null || responseVo.getData().size() == 0) {// 没有数据后显示
                        score_record_wdlv.noneMoreData();
                    }
                }
                adapter.setData(mList);
                // The first successful result attaches the adapter; later ones only refresh it.
                if (score_record_wdlv.getAdapter() == null) {
                    score_record_wdlv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();//如果已经设置了适配器直接刷新
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        score_record_wdlv.stopRefresh();
        score_record_wdlv.stopLoadMore();
        // Passes the network error layout to checkInvalid; the next successful result hides it
        // again.
        checkInvalid(content, network_unavailable_layout);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mStartId = 0;
        doTaskScoreList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Cursor paging: if the last loaded record has id 120, the next request sends start_id
        // 120. An empty or null list falls back to 0 and fetches the first page again.
        mStartId = mList == null || mList.isEmpty() ? 0 : mList.get(mList.size() - 1).getId();
        doTaskScoreList();
    }

    /**
     * 自定义的弹出菜单
     */
    private void showPopWindow(View v) {
        // The menu is built once and reused, so it keeps its marked selection between openings.
        if (mPopWindow == null) {
            final List<String> list = Arrays.asList(filterArraysZH);
            mPopWindow = new CustomPopupWindow(mContext, list);
            mPopWindow.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {

                @Override
                public void selected(View view, Object item, int position) {
                    ToastUtils.showShortSafe(list.get(position));
                    // Maps the menu position to the server type code through the parallel array,
                    // then reloads from the first page.
                    mType = filterArrays[position];
                    mStartId = 0;
                    mPopWindow.setCurrentPosition(position);
                    mPopWindow.dismiss();
                    doTaskScoreList();
                }
            });
        }
        // Drops the menu below the filter button, raised by 16dp converted to pixels.
        mPopWindow.showAsDropDown(v, 0, DensityUtil.dip2px(mContext, -16));
    }

}
