/*
 * Shows one warning notification opened through the warning_detail route: initData reads the id
 * and type extras, asks WarningDetailPresenter for the warning detail and sets the header for the
 * type. When the detail response arrives, onResult stores it and setInfos builds title and value
 * lists that the presenter draws as a table. Tapping the view-details text requests the car's
 * current status. onResult then compares that status with the one saved from the detail and either
 * loads the matching car detail and opens its screen with forwardDetails, or shows a centered
 * toast.
 */
package com.solrino.logistics.personalcenter.warning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitCarToBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitGetCarBean;
import com.solrino.logistics.carmodule.cardetails.ui.UiCarToDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitGetCarDetailsActivity;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.warning.IWarningDetailView;
import com.solrino.logistics.personalcenter.warning.presenter.WarningDetailPresenter;
import com.solrino.logistics.personalcenter.warning.resp.RespWarningListDetailBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * initData reads both path values as string extras and parses each with Integer.valueOf, so both
 * must be decimal integers or creation throws NumberFormatException.
 */
@Router("warning_detail/:id/:type")
public class UiWarningDetailActivity extends BaseActivity implements IWarningDetailView, View.OnClickListener {

    private ImageView base_left_iv;
    private ImageView personal_wran_iv;
    private TextView base_title_tv;
    private TextView personal_wran_view_details;
    private TextView personal_wran_title_tv;
    private TextView personal_wran_tip_tv;
    private ViewGroup personal_wran_order_ll;

    /**
     * mType picks the header in initData and the table layout in setInfos: 2 and 3 have their own
     * headers, 1 keeps the layout's defaults, and every value other than 1 and 2 uses the to-car
     * table.
     */
    private String mId;
    private int mType;

    /**
     * Each pair of title and value lists is rebuilt by its set...Info method and handed to
     * drawDetailsCommon; only the pair that matches mType is ever filled.
     */
    private List<String> orderAddScoreTitlesList;
    private List<String> orderAddScoreValuesList;

    private List<String> orderLastTimeTitlesList;
    private List<String> orderLastTimeValuesList;

    private List<String> toCarTitlesList;
    private List<String> toCarValuesList;

    /**
     * The first bean holds the warning detail loaded at start; the second holds the later status
     * check, of which only car_status is read.
     */
    private RespWarningListDetailBean respWarningListDetailBean;
    private RespWarningListDetailBean respWarningViewDetailBean;

    /**
     * Never reassigned here, so forwarded detail screens always receive "0" as their type extra.
     */
    private String type = "0";

    private int font00bb41Color;
    private int fontFf5a37Color;

    /**
     * Car status saved when the detail loaded; onResult compares the fresh status against it to
     * decide whether the car detail may still be opened.
     */
    private int initStatus;
    /**
     * Set from the detail bean when the status response arrives, then used both in the detail
     * request path and as the id extra of the forwarded screen.
     */
    private String orderId;


    /**
     * Views must be found before listeners are attached and before initData writes text into them,
     * so this order is required.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_warning_detail_activity);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        personal_wran_iv = findViewById(R.id.personal_wran_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        personal_wran_view_details = findViewById(R.id.personal_wran_view_details); // 查看车辆详情
        personal_wran_title_tv = findViewById(R.id.personal_wran_title_tv);
        personal_wran_tip_tv = findViewById(R.id.personal_wran_tip_tv);
        personal_wran_order_ll = findViewById(R.id.personal_wran_order_ll);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        personal_wran_view_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.base_left_iv) {
            finish();
        } else if (viewId == R.id.personal_wran_view_details) {
            // Blocks repeat taps while the status request runs. onError and onStop turn it back
            // on.
            personal_wran_view_details.setClickable(false);
            // showDialog is empty, so nothing appears on screen while the status request runs.
            showDialog();
            doTaskWarningGetStatus();
        }
    }

    @Override
    public void initData() {
        base_title_tv.setText("通知详情");
        // The presenter has to exist before doTaskWarningDetail and every later request, and
        // onDestroy calls doDestroy on it.
        mBasePresenter = new WarningDetailPresenter(mContext, this);
        mId = getIntent().getStringExtra("id");
        mType = Integer.valueOf(getIntent().getStringExtra("type"));
        doTaskWarningDetail();
        font00bb41Color = ContextCompat.getColor(mContext, R.color.base_00bb41_color);
        fontFf5a37Color = ContextCompat.getColor(mContext, R.color.base_ff5a37_color);
        // Type 2 also swaps the icon; type 3 changes only title and tip, and type 1 keeps what the
        // layout declares.
        if (mType == 2) {
            personal_wran_iv.setImageResource(R.mipmap.personal_last_get_car_warn);
            personal_wran_title_tv.setText(R.string.personal_warn_last_get_car);
            personal_wran_tip_tv.setText(getResources().getString(R.string.personal_warn_last_get_car_tip));
        } else if (mType == 3) {
            personal_wran_title_tv.setText(R.string.personal_warn_add_score_to_car);
            personal_wran_tip_tv.setText(getResources().getString(R.string.personal_warn_add_score_to_car_tip));
        }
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
     * Dispatches on the task code, so each request's response has to carry the code it was sent
     * with.
     */
    @Override
    public void onResult(Object content, int code) {
        if (code == C.taskCode.WARNING_LIST_DETAIL_CODE) {
            BaseResponseVo<RespWarningListDetailBean, Object> responseVo = (BaseResponseVo<RespWarningListDetailBean, Object>) content;
            // Fills the table only; the view-details button becomes visible inside setInfos when
            // the saved status allows it.
            respWarningListDetailBean = responseVo.getData();
            setInfos();
        } else if (code == C.taskCode.WARNING_DETAILS_VIEW_CODE) {
            hideDialog();
            BaseResponseVo<RespWarningListDetailBean, Object> responseVo = (BaseResponseVo<RespWarningListDetailBean, Object>) content;
            respWarningViewDetailBean = responseVo.getData();
            int status = respWarningViewDetailBean.getCar_status();
            // Takes the order id from the detail bean, not from the status bean, so the status
            // check needs the detail response to have arrived first.
            orderId = String.valueOf(respWarningListDetailBean.getOrder_id());

            // Status 1 with initial status 1 fetches the awaiting-pickup detail; 2 with 2 fetches
            // the in-transit detail; 2 after 1, 3 and 4 each show a toast. Other pairs, such as 1
            // after 2, do nothing, and in every branch that makes no request the button stays
            // unclickable until onStop or onError turns it back on.
            if (status == 1 && initStatus == 1) {
                mBasePresenter.doTaskGetContentBean("api/wait_get_car_detail/" + orderId,
                        C.taskCode.CAR_GET_CAR_DETAILS_CODE, new HashMap<>(), new Class[]{RespWaitGetCarBean.class, Object.class}, BaseResponseVo.class);
            } else if (status == 2 && initStatus == 2) {
                mBasePresenter.doTaskGetContentBean("api/wait_car_to_detail/" + orderId,
                        C.taskCode.CAR_CAR_TO_DETAILS_CODE, new HashMap<>(), new Class[]{RespWaitCarToBean.class, Object.class}, BaseResponseVo.class);
            } else if (status == 2 && initStatus == 1) {
                // Toast gravity is set again before each show so that these messages appear
                // centered on screen.
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort("此车已提车完成");
            } else if (status == 3) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort("此车已运达完成");
            } else if (status == 4) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort("此车已运达失败");
            }
        } else if (code == C.taskCode.CAR_GET_CAR_DETAILS_CODE) {
            // The raw type is cast to the bean the request named in its Class array; a null data
            // field or a failed response ends in a toast instead of navigation.
            BaseResponseVo baseResponseVo = (BaseResponseVo) content;
            RespWaitGetCarBean detailsBean = (RespWaitGetCarBean) baseResponseVo.getData();
            if (detailsBean != null && baseResponseVo.isSuccess()) {
                forwardDetails(detailsBean, UiWaitGetCarDetailsActivity.class, orderId, type);

            } else {
                // A null bean gets a fixed message; otherwise the server message from the response
                // is shown.
                toastInfo(detailsBean == null ? "详情页数据为空." : baseResponseVo.getMessage());
            }
        } else if (code == C.taskCode.CAR_CAR_TO_DETAILS_CODE) {
            BaseResponseVo baseResponseVo = (BaseResponseVo) content;
            RespWaitCarToBean detailsBean = (RespWaitCarToBean) baseResponseVo.getData();
            if (detailsBean != null && baseResponseVo.isSuccess()) {
                forwardDetails(detailsBean, UiCarToDetailsActivity.class, orderId, type);
            } else {
                toastInfo(detailsBean == null ? "详情页数据为空。" : baseResponseVo.getMessage());
            }

        }
    }

    /**
     * Shows a short toast centered on screen.
     */
    public void toastInfo(String message) {
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(message);
    }

    /**
     * Wraps the Parcelable under "detailsBean" inside a Bundle stored as the "bundle" extra, so
     * target screens must read it in two steps; id and type go in as plain string extras.
     */
    public void forwardDetails(Parcelable detailsBean, Class forwardClazz, String id, String type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detailsBean", detailsBean);
        intent.setClass(mContext, forwardClazz);
        intent.putExtra("bundle", bundle);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void onError(String content, int taskCode) {
        checkInvalid(content);
        personal_wran_view_details.setClickable(true);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Re-enabling here lets the user tap again after coming back from a forwarded detail screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        personal_wran_view_details.setClickable(true);
    }

    /**
     * Must run only after respWarningListDetailBean is set, since every builder below reads it.
     */
    private void setInfos() {
        initStatus = respWarningListDetailBean.getCar_status();
        String score;
        // A positive score gets a plus sign, the add title and the first color, so 5 gives "+5".
        // Zero or less keeps its own sign, uses the deduct title and the second color, so -3 gives
        // "-3" and 0 gives "0".
        int tempScore = respWarningListDetailBean.getScore();
        if (tempScore > 0) {
            score = "+" + tempScore;
        } else {
            score = "" + tempScore;
        }
        String title;
        if (tempScore > 0) {
            title = "增加积分";
        } else {
            title = "扣除积分";
        }
        String color;
        if (tempScore > 0) {
            color = String.valueOf(font00bb41Color);
        } else {
            color = String.valueOf(fontFf5a37Color);
        }
        // Types 1 and 2 show the button only for initial status 1; every other type shows it only
        // for status 2.
        if (mType == 1) {
            showViewDetailsButton(initStatus == 1 ? true : false);
            setAddScoreInfo(score, title, color);
            ((WarningDetailPresenter) mBasePresenter).drawDetailsCommon(personal_wran_order_ll, R.layout.personal_details_table_common_item, orderAddScoreTitlesList, orderAddScoreValuesList,
                    null, null);

        } else if (mType == 2) {
            showViewDetailsButton(initStatus == 1 ? true : false);
            setLastTimeInfo(score, title, color);
            ((WarningDetailPresenter) mBasePresenter).drawDetailsCommon(personal_wran_order_ll, R.layout.personal_details_table_common_item, orderLastTimeTitlesList, orderLastTimeValuesList,
                    null, null);

        } else {
            showViewDetailsButton(initStatus == 2 ? true : false);
            setToCarInfo(score, title, color);
            ((WarningDetailPresenter) mBasePresenter).drawDetailsCommon(personal_wran_order_ll, R.layout.personal_details_table_common_item, toCarTitlesList, toCarValuesList,
                    null, null);
        }
    }

    /**
     * Only ever shows the button and never hides it, so its hidden state has to come from the
     * layout.
     */
    private void showViewDetailsButton(boolean isViewBtn) {
        if (isViewBtn) {
            //1待提车;2待运达;3已运达,4运达失败
            personal_wran_view_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Titles are copied from the resource array so the first entry can be replaced by the score
     * title; eight value rows are then appended in table order.
     */
    public void setAddScoreInfo(String score, String title, String color) {
        orderAddScoreTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.personal_add_score_get_car_warn)));
        orderAddScoreValuesList = new ArrayList<>();
        orderAddScoreTitlesList.set(0, title);
        String fee = "" + respWarningListDetailBean.getTotal_fee().toString();
        // Each value packs text, a color string and a flag through groupString; colors go in as
        // the decimal string of the resolved color int.
        orderAddScoreValuesList.add(groupString(new StringBuilder(score).append("分").toString(), color, ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getPublish_time(), "", ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getEnd_time(), "", ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getAdd_score_get_time(), String.valueOf(fontFf5a37Color), ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getThe_last_get_time(), String.valueOf(fontFf5a37Color), ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getOut_province_name() + "、" + respWarningListDetailBean.getOut_city_name(), "", ""));
        orderAddScoreValuesList.add(groupString(respWarningListDetailBean.getIn_province_name() + "、" + respWarningListDetailBean.getIn_city_name(), "", ""));
        // The fee row fills a formatted resource template with total, transfer and info fee, and
        // it is the only row whose third field is "true".
        orderAddScoreValuesList.add(groupString(String.format(getResources().getString(R.string.personal_details_transfer_fee), fee, respWarningListDetailBean.getTransfer_fee(),
                respWarningListDetailBean.getInfo_fee()), "", "true"));

    }

    /**
     * Same table as the add-score one, with a penalty row inserted after the score, nine values in
     * all.
     */
    public void setLastTimeInfo(String score, String title, String color) {
        orderLastTimeTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.personal_last_time_get_car_warn)));
        orderLastTimeTitlesList.set(0, title);
        orderLastTimeValuesList = new ArrayList<>();

        orderLastTimeValuesList.add(groupString(new StringBuilder(score).append("分").toString(), color, ""));
        // Penalty is shown negated with a currency suffix in the second color, so a penalty of 50
        // reads "-50元".
        orderLastTimeValuesList.add(groupString(String.valueOf(new StringBuilder("-").append(respWarningListDetailBean.getPenalty()).append("元")), String.valueOf(fontFf5a37Color), ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getPublish_time(), "", ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getEnd_time(), "", ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getAdd_score_get_time(), String.valueOf(fontFf5a37Color), ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getThe_last_get_time(), String.valueOf(fontFf5a37Color), ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getOut_province_name() + "、" + respWarningListDetailBean.getOut_city_name(), "", ""));
        orderLastTimeValuesList.add(groupString(respWarningListDetailBean.getIn_province_name() + "、" + respWarningListDetailBean.getIn_city_name(), "", ""));
        orderLastTimeValuesList.add(groupString(String.format(getResources().getString(R.string.personal_details_transfer_fee), "" + respWarningListDetailBean.getTotal_fee(),
                respWarningListDetailBean.getTransfer_fee(), respWarningListDetailBean.getInfo_fee()), "", "true"));

    }

    /**
     * Seven rows: score, the two times, the add-score to-car time, the route from origin to
     * destination and the fee row.
     */
    public void setToCarInfo(String score, String title, String color) {
        toCarTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.personal_add_score_to_car_warn)));
        toCarTitlesList.set(0, title);
        toCarValuesList = new ArrayList<>();
        toCarValuesList.add(groupString(new StringBuilder(score).append("分").toString(), color, ""));
        toCarValuesList.add(groupString(respWarningListDetailBean.getPublish_time(), "", ""));
        toCarValuesList.add(groupString(respWarningListDetailBean.getEnd_time(), "", ""));
        toCarValuesList.add(groupString(respWarningListDetailBean.getAdd_score_to_time(), String.valueOf(fontFf5a37Color), ""));
        toCarValuesList.add(groupString(respWarningListDetailBean.getOut_province_name() + "、" + respWarningListDetailBean.getOut_city_name(), "", ""));
        toCarValuesList.add(groupString(respWarningListDetailBean.getIn_province_name() + "、" + respWarningListDetailBean.getIn_city_name(), "", ""));
        toCarValuesList.add(groupString(String.format(getResources().getString(R.string.personal_details_transfer_fee), "" + respWarningListDetailBean.getTotal_fee(),
                respWarningListDetailBean.getTransfer_fee(), respWarningListDetailBean.getInfo_fee()), "", "true"));
    }

    /**
     * 将每个文本, 用&符号合起
     */
    public String groupString(String... groupStr) {
        // Joins the arguments with "&" after turning each empty one into a single space, so
        // ("+5分", "123", "") gives "+5分&123& ". No arguments gives an empty string, and every
        // argument must be non-null because length() is called on it.
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int length = groupStr.length;
        for (String str : groupStr) {
            str = str.length() > 0 ? str : " ";
            // The last element is appended without a separator, and break leaves the loop right
            // after it.
            if (index == length - 1) {
                sb.append(str);
                break;
            } else {
                sb.append(str + "&");
            }
            index++;
        }
        return sb.toString();
    }

    /**
     * The id extra must parse as an integer here, or Integer.valueOf throws.
     */
    @Override
    public void doTaskWarningDetail() {
        ((WarningDetailPresenter) mBasePresenter).doTaskWarningDetail(Integer.valueOf(mId));
    }

    /**
     * Reads the order id from the loaded detail bean, so this must not run before the detail
     * response has been stored.
     */
    @Override
    public void doTaskWarningGetStatus() {
        ((WarningDetailPresenter) mBasePresenter).doTaskWarningGetStatus(respWarningListDetailBean.getOrder_id());
    }


}
