/*
 * Shows the details of one car order that is open for bidding and lets the user place a bid.
 * initData reads an order id, a numeric type and a parcelled details object from the intent.
 * setInfos and fillOrderInfo then turn those details into two label/value tables, images, a price,
 * and either a running countdown or a fixed total time. CarWaitBidDetailsPresenter drives the
 * countdown by calling onResult with CAR_DETAILS_SINGLE_BID_PG_CODE, and it answers detail and bid
 * requests through the same method. Socket messages arriving as CarDetailsBidEvent restart the
 * countdown or switch a matching order's screen to an ended, won or lost state. The shared fields
 * respWaitBidCarDetails, type, totalTime and isAuction tie these paths together.
 */
package com.solrino.logistics.carmodule.cardetails.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.internal.LinkedTreeMap;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.GlideRoundTransformUtils;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.CarUtils;
import com.solrino.logistics.carmodule.cardetails.IWaitBidDetailsView;
import com.solrino.logistics.carmodule.cardetails.presenter.CarWaitBidDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitBidCarDetails;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.CarDetailsBidEvent;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshCarListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：UI车辆货源详情等待抢单
 */
@Router(value = {"waitbid/:id"})
public class UiWaitBidDetailsActivity extends BaseActivity
        implements IWaitBidDetailsView, View.OnClickListener {

    // Maximum of car_details_pb. A full bar stands for the whole totalTime, and each countdown
    // tick scales the remaining time onto 0..1000.
    private static final int PROGRESS_MAX = 1000;
    // Tick interval passed to the presenter's startCountDown on both the detail path and the
    // socket path.
    private static final long COUNTDOWN_INTERVAL = 50;
    // Row labels for the order table, read from a string array chosen by type and handed to
    // fillOrderInfo together with waitBidDetailsValuesList.
    private List<String> waitBidDetailsOrderInfoList;
    // Row labels for the car source table, also chosen by whether type is 2.
    private List<String> waitBidDetailsSouceInfoList;
    // Values for the order table. orgOrderInfo or orgHighOrderInfo rebuilds it in a fixed row
    // order, which has to stay in step with the label array.
    private List<String> waitBidDetailsValuesList;
    // Values for the source table: the car name alone for type 2, or the car name and car number
    // otherwise.
    private List<String> waitBidDetailsSourceValuesList;
    private ViewGroup car_wait_bid_order_info_ll;
    private ViewGroup car_bid_succ_fail_ll;
    private ViewGroup car_details_bid_area_rl;
    private ViewGroup car_wait_bid_source_info_ll;
    private ViewGroup car_details_time_area_rl;
    private ImageView car_details_pic_info_iv;
    private ImageView car_details_high_pic_info_iv;
    private ImageView car_details_store_info_iv;
    private ProgressBar car_details_pb;
    private TextView car_details_bid_price;
    private TextView car_details_bid_time_ninute;
    private TextView car_details_bid_time_second;
    private TextView car_details_bid_tv;
    private TextView car_bid_succ_fail_tv;
    private TextView car_details_store_name_tv;
    private TextView car_details_bid_tip;
    private CustomDialog dialog;
    private TextView car_details_info_common_tip;
    private TextView car_details_bid_countdown;
    // This is a TextView. fromStatusSetArea gives it a left compound drawable, a tip text and a
    // colour.
    private TextView car_bid_succ_fail_iv;
    /**
     * 订单号ID
     */
    private String orderId;
    /**
     * 总共的时长
     */
    private int totalTime;
    // Remaining time from the details. For an open bid (status 2) it is the starting value of the
    // countdown, and zero makes setInfos show 0 and 0 with an empty bar.
    private int haveTimes;

    // Parsed from the string extra "type". 2 selects the 'high' layout and resource arrays, and 0
    // loads both the car and store images. Any other value uses the non-2 tables but the
    // single-image branch.
    private int type;
    /**
     * 抢单请求成功后此变量变为true
     */
    private boolean isAuction;
    // Details being shown. They come from the intent first and are replaced when the presenter
    // delivers CAR_DETAILS_WAIT_BID_CODE. setInfos, setAuctionArea and the org methods read this
    // field without a null check.
    private RespWaitBidCarDetails respWaitBidCarDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_wait_bid_details);
        // initView has to run first, because initListener and initData both use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        car_wait_bid_order_info_ll = findViewById(R.id.car_wait_bid_order_info_ll);
        car_wait_bid_source_info_ll = findViewById(R.id.car_wait_bid_source_info_ll);
        car_bid_succ_fail_ll = findViewById(R.id.car_bid_succ_fail_ll);
        car_details_bid_area_rl = findViewById(R.id.car_details_bid_area_rl);
        car_details_time_area_rl = findViewById(R.id.car_details_time_area_rl);
        car_details_pb = findViewById(R.id.car_details_pb);
        car_details_bid_price = findViewById(R.id.car_details_bid_price);
        car_details_bid_time_ninute = findViewById(R.id.car_details_bid_time_ninute);
        car_details_bid_time_second = findViewById(R.id.car_details_bid_time_second);
        car_details_bid_tv = findViewById(R.id.car_details_bid_tv);
        car_bid_succ_fail_tv = findViewById(R.id.car_bid_succ_fail_tv);
        car_details_pic_info_iv = findViewById(R.id.car_details_pic_info_iv);
        car_details_store_info_iv = findViewById(R.id.car_details_store_info_iv);
        car_details_high_pic_info_iv = findViewById(R.id.car_details_high_pic_info_iv);
        car_bid_succ_fail_iv = findViewById(R.id.car_bid_succ_fail_iv);
        car_details_bid_countdown = findViewById(R.id.car_details_bid_countdown);
        car_details_info_common_tip = findViewById(R.id.car_details_info_common_tip);
        car_details_store_name_tv = findViewById(R.id.car_details_store_name_tv);
        car_details_bid_tip = findViewById(R.id.car_details_bid_tip);
    }

    @Override
    public void initListener() {
        // Every clickable view routes to onClick, which branches on the view id.
        car_details_bid_tv.setOnClickListener(this);
        base_back_iv.setOnClickListener(this);
        car_details_pic_info_iv.setOnClickListener(this);
        car_details_store_info_iv.setOnClickListener(this);
        car_details_info_common_tip.setOnClickListener(this);
        car_details_high_pic_info_iv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // This id is compared, trimmed, with order_id in socket events, and it is sent as order_id
        // in bid requests.
        orderId = getIntent().getStringExtra("id");
        // Integer.parseInt throws NumberFormatException when the "type" extra is missing or not
        // numeric, so every launch must supply it.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        // A missing "bundle" extra ends in a NullPointerException here. A missing "detailsBean"
        // leaves the field null, which setInfos then dereferences.
        respWaitBidCarDetails = getIntent().getBundleExtra("bundle").getParcelable("detailsBean");
        // The presenter must exist before setInfos, which calls it for groupString and
        // startCountDown.
        mBasePresenter = new CarWaitBidDetailsPresenter(mContext, this);
        car_details_pb.setMax(PROGRESS_MAX);
        car_details_pb.setProgress(0);
        base_title_tv.setText("单车抢单详情页");
        // Type 2 swaps the car/store image pair and the store name for the single high image view,
        // and shows a different bid tip.
        if (type == 2) {
            car_details_pic_info_iv.setVisibility(View.GONE);
            car_details_store_info_iv.setVisibility(View.GONE);
            car_details_high_pic_info_iv.setVisibility(View.VISIBLE);
            car_details_store_name_tv.setVisibility(View.GONE);
            car_details_bid_tip.setText(getResources().getString(R.string.car_details_single_bid_high_tip));
        }
        // The layout is built right away from the intent's details. A later
        // CAR_DETAILS_WAIT_BID_CODE result repeats these two calls with fresh data.
        setInfos();
        fillOrderInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides the generic doDestroy, the presenter's count timer is stopped explicitly, since
        // it is the source of the countdown ticks handled in onResult.
        mBasePresenter.doDestroy();
        ((CarWaitBidDetailsPresenter) mBasePresenter).destoryCountTime();
    }

    //socket
    @Subscribe
    public void onEventBidDetails(CarDetailsBidEvent carDetailsBidEvent) {
        // The payload is cast to Gson's LinkedTreeMap; any other payload type fails here with a
        // ClassCastException. Every entry is logged before dispatch.
        Map<String, String> bidMap = (LinkedTreeMap<String, String>) carDetailsBidEvent.getMessage();
        for (Map.Entry<String, String> entry : bidMap.entrySet()) {
            LogUtils.e("bidDetail", entry.getKey() + "=" + entry.getValue());
        }
        String leftTime = null;
        // Each branch compares this order_id with the screen's orderId, so events for other orders
        // change nothing.
        String order_Id = bidMap.get("order_id");

        switch (carDetailsBidEvent.getCode()) {
            // Restarts the presenter countdown from left_time, but only for the matching order. A
            // missing or non-numeric left_time on that order makes Integer.valueOf throw
            // NumberFormatException.
            case C.taskCode.SOCKET_BID_START://剩余时间
                leftTime = bidMap.get("left_time");
                if (orderId != null && order_Id != null && orderId.trim().equals(order_Id)) {
                    ((CarWaitBidDetailsPresenter) mBasePresenter).startCountDown(Integer.valueOf(leftTime), COUNTDOWN_INTERVAL,
                            C.taskCode.CAR_DETAILS_SINGLE_BID_PG_CODE);
                }
                break;
            case C.taskCode.SOCKET_BID_STOP:
                // Stop ends the countdown display without showing a result panel.
                socketCommonDispose(respWaitBidCarDetails, order_Id, false, false, isAuction);
                break;
            case C.taskCode.SOCKET_BID_SUCCEED://竞价成功
                // Success and failure both show the result panel and differ only in the isSuccess
                // flag.
                socketCommonDispose(respWaitBidCarDetails, order_Id, true, true, isAuction);
                break;
            case C.taskCode.SOCKET_BID_FAILED://竞价失败
                socketCommonDispose(respWaitBidCarDetails, order_Id, true, false, isAuction);
                break;
            default:
                break;

        }
    }

    // Applies a socket outcome when the order matches. The condition parses as (details loaded and
    // had_bid == 1) or isAuction, then (details loaded and had_bid == 0). Both branches make the
    // same call, so the update happens for had_bid 0 or 1 or after a bid from this screen. It is
    // dropped for null details, or any other had_bid, without a bid. The isAuction parameter
    // shadows the field; callers pass the field.
    private void socketCommonDispose(RespWaitBidCarDetails respWaitBidCar, String order_Id, boolean isVisSuccOrFail, boolean isSuccess, boolean isAuction) {
        if (orderId != null && order_Id != null && orderId.trim().equals(order_Id)) {
            if (respWaitBidCar != null && respWaitBidCar.getHad_bid() == 1 || isAuction) {
                fromStatusSetArea(isVisSuccOrFail, isSuccess);
            } else if (respWaitBidCar != null && respWaitBidCar.getHad_bid() == 0) {
                fromStatusSetArea(isVisSuccOrFail, isSuccess);
            }
        }

    }

    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            case C.taskCode.CAR_DETAILS_WAIT_BID_CODE://货源详情
                BaseResponseVo respWaitBidCarDetailsVo = (BaseResponseVo) content;
                // The response data is cast to RespWaitBidCarDetails and replaces the
                // intent-provided details before the screen is rebuilt.
                respWaitBidCarDetails = (RespWaitBidCarDetails) respWaitBidCarDetailsVo.getData();
                setInfos();
                fillOrderInfo();

                break;
            case C.taskCode.CAR_SINGLE_BID_DETAILS_CODE://抢单成功
                // After a successful bid, isAuction lets later socket outcomes through
                // socketCommonDispose regardless of had_bid. The button is disabled against a
                // second bid, and a RefreshCarListEvent goes to other subscribers on the default
                // EventBus.
                isAuction = true;
                car_details_bid_tv.setEnabled(false);
                EventBus.getDefault().post(new RefreshCarListEvent(2, "2"));
                break;
            case C.taskCode.CAR_DETAILS_SINGLE_BID_PG_CODE://倒计时
                // A countdown tick; the maths below treats content as milliseconds remaining.
                long remain = Long.valueOf(content.toString()).longValue();
                // Bar value = 1000 * remain / totalTime / 1000. For example, totalTime 600 and
                // remain 300000 give 500, which is half the bar. The arithmetic runs in long, and
                // totalTime must be nonzero here because it is a divisor.
                car_details_pb.setProgress((int) (PROGRESS_MAX * remain / totalTime / 1000L));
                // remain 125000 gives 2 minutes and 5 seconds, while anything under 1000 gives 0
                // and 0.
                long ninute = remain / 1000 / 60;//首先算出分钟
                long second = remain / 1000 % 60;//然后算出秒
                // Reaching 0:0 switches to the ended state instead of showing zeros, which also
                // disables the bid button.
                if (ninute == 0 && second == 0) {
                    fromStatusSetArea(false, false);
                } else {
                    car_details_bid_time_ninute.setText(String.valueOf(ninute));
                    car_details_bid_time_second.setText(String.valueOf(second));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String content, int code) {
        // The error code is ignored; only the message text goes to the base class's checkInvalid.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        // Bidding goes through a confirmation dialog rather than sending the request at once.
        if (clickedId == R.id.car_details_bid_tv) {//抢单
            showConfirmBidDialog();
        } else if (clickedId == R.id.base_left_iv) {//返回
            finish();
        } else if (clickedId == R.id.car_details_pic_info_iv || clickedId == R.id.car_details_high_pic_info_iv) {//车辆图片
            // Both car image views open the same car picture, and the clicked view itself goes to
            // toBigShow. Nothing happens when the details or the URL are null or empty.
            if (respWaitBidCarDetails == null || respWaitBidCarDetails.getCar_pic_url() == null || respWaitBidCarDetails.getCar_pic_url().length() == 0) {
                return;
            }
            toBigShow((ImageView) v, respWaitBidCarDetails.getCar_pic_url());
        } else if (clickedId == R.id.car_details_store_info_iv) {//车辆门店
            if (respWaitBidCarDetails == null || respWaitBidCarDetails.getShop_pic_url() == null || respWaitBidCarDetails.getShop_pic_url().length() == 0) {
                return;
            }
            toBigShow(car_details_store_info_iv, respWaitBidCarDetails.getShop_pic_url());
        } else if (clickedId == R.id.car_details_info_common_tip) {
            CarUtils.showHighWaybillDialog(mContext);
        }
    }

    // Chooses the bid area state from bid_status and had_bid. Status 3 with had_bid 1 shows
    // success when bid_status_view is 3 and failure when it is 4; other views change nothing.
    // Status 4 with had_bid 1 shows failure, and status 3 or 4 with had_bid 0 shows the ended
    // text. Status 2 with had_bid 1 keeps the area but disables the button, and any other case
    // just shows the area.
    private void setAuctionArea(int status) {
        /*发车权 ，没有货源  抢单成功失败*/
        if (status == 3 && respWaitBidCarDetails.getHad_bid() == 1) {
            if (respWaitBidCarDetails.getBid_status_view() == 3) {
                fromStatusSetArea(true, true);
            } else if (respWaitBidCarDetails.getBid_status_view() == 4) {
                fromStatusSetArea(true, false);
            }
            /*发车权 ，没有货源  过期未抢单*/
        } else if (status == 4 && respWaitBidCarDetails.getHad_bid() == 1) {
            fromStatusSetArea(true, false);
        } else if (((status == 3) ||
                (status == 4)) && respWaitBidCarDetails.getHad_bid() == 0) {
            /*发车权 ，没有货源  抢单 过期未抢单*/
            fromStatusSetArea(false, false);
        } else if ((status == 2) && respWaitBidCarDetails.getHad_bid() == 1) {
            car_details_bid_area_rl.setVisibility(View.VISIBLE);
            car_details_bid_tv.setEnabled(false);
        } else {
            car_details_bid_area_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置成功失败的界面
     *
     * @param isVisSuccOrFail 是否展示抢单失败成功
     * @param isSuccess       是否抢单成功
     */
    private void fromStatusSetArea(boolean isVisSuccOrFail, boolean isSuccess) {
        // The bid button is disabled in every outcome: won, lost or just ended.
        car_details_bid_tv.setEnabled(false);
        // The result panel replaces the bid area, and its text, left icon, tip and colour all
        // follow isSuccess.
        if (isVisSuccOrFail) {
            car_details_bid_area_rl.setVisibility(View.GONE);
            car_bid_succ_fail_ll.setVisibility(View.VISIBLE);
            car_bid_succ_fail_tv.setText(getResources().getString(
                    isSuccess ? R.string.car_details_bid_succ_text : R.string.car_details_bid_fail_text));
            Drawable succOrFailDraw = getResources().getDrawable(
                    isSuccess ? R.drawable.car_bid_succ : R.drawable.car_bid_fail);
            car_bid_succ_fail_iv.setCompoundDrawablesWithIntrinsicBounds(succOrFailDraw, null, null, null);
            car_bid_succ_fail_iv.setText(getResources().getString(
                    isSuccess ? R.string.car_details_bid_succ_tip : R.string.car_details_bid_fail_tip));
            car_bid_succ_fail_iv.setTextColor(getResources().getColor(
                    isSuccess ? R.color.base_1bad28_color : R.color.base_ff5a37_color));

        } else if (respWaitBidCarDetails.getHad_bid() == 1) {
            // Without a result panel, the countdown label gets car_details_bid_end_wait_text when
            // had_bid is 1 and car_details_bid_end_text otherwise. The time area is hidden in both
            // cases.
            car_details_bid_countdown.setText(getResources().getString(R.string.car_details_bid_end_wait_text));
            car_details_time_area_rl.setVisibility(View.GONE);
        } else {
            car_details_bid_countdown.setText(getResources().getString(R.string.car_details_bid_end_text));
            car_details_time_area_rl.setVisibility(View.GONE);
        }
    }

    // Rebuilds everything derived from respWaitBidCarDetails. The bid area and a full bar are
    // restored first, so setAuctionArea can then hide or disable them for finished states. Labels,
    // images and values follow by type. Last, totalTime is stored before the countdown starts,
    // because every tick divides by it.
    private void setInfos() {
        car_details_bid_area_rl.setVisibility(View.VISIBLE);
        car_details_pb.setProgress(PROGRESS_MAX);
        int status = respWaitBidCarDetails.getBid_status();
        setAuctionArea(status);
        if (type == 2) {//高柏
            waitBidDetailsOrderInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_order_high_details));
        } else {//淘低价和协议
            waitBidDetailsOrderInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_order_details));
        }
        if (type == 0) {//车辆停放地和车辆停放门店
            if (respWaitBidCarDetails.getCar_pic_url() != null && respWaitBidCarDetails.getCar_pic_url().length() > 0) {
                // Glide loads a 333x222 bitmap with 16-radius rounded corners and sets it by hand
                // in a SimpleTarget. Nothing is requested when the URL is null or empty.
                Glide.with(mContext).load(respWaitBidCarDetails.getCar_pic_url()).asBitmap().placeholder(R.drawable.car_details_pic_area_def).override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_details_pic_info_iv.setImageBitmap(resource);
                    }
                });
            }
            if (respWaitBidCarDetails.getShop_pic_url() != null && respWaitBidCarDetails.getShop_pic_url().length() > 0) {
                // The store image uses the same size and rounding but no placeholder.
                Glide.with(mContext).load(respWaitBidCarDetails.getShop_pic_url()).asBitmap().override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_details_store_info_iv.setImageBitmap(resource);
                    }
                });
            }
        } else {//高柏
            // Every type other than 0 shows only the car image, placed in the high image view.
            if (respWaitBidCarDetails.getCar_pic_url() != null && respWaitBidCarDetails.getCar_pic_url().length() > 0) {
                Glide.with(mContext).load(respWaitBidCarDetails.getCar_pic_url()).asBitmap().placeholder(R.drawable.car_details_pic_area_def).override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_details_high_pic_info_iv.setImageBitmap(resource);
                    }
                });
            }
        }

        // A new list on each call, so a repeated setInfos does not append to old rows.
        waitBidDetailsValuesList = new ArrayList<>();
        if (type == 2) {//高柏
            car_details_info_common_tip.setVisibility(View.VISIBLE);
            // Type 2 also reveals the common tip and uses the high rows, and its source table
            // holds only the car name.
            orgHighOrderInfo();
            waitBidDetailsSouceInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_high_details));
            waitBidDetailsSourceValuesList = new ArrayList<>();
            waitBidDetailsSourceValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getCar_name(), "", ""));
        } else {//淘低价和协议
            orgOrderInfo();
            waitBidDetailsSouceInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_details));
            waitBidDetailsSourceValuesList = new ArrayList<>();
            waitBidDetailsSourceValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getCar_name(), "", ""));
            waitBidDetailsSourceValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getCar_no(), "", ""));
        }
        totalTime = respWaitBidCarDetails.getAll_times();
        haveTimes = respWaitBidCarDetails.getHave_times();
        // An open bid with no time left starts with the bar and both digits at zero.
        if (status == 2 && haveTimes == 0) {//有时间就走倒计时，没时间取消倒计时
            car_details_pb.setProgress(0);
            car_details_bid_time_ninute.setText(String.valueOf(0));
            car_details_bid_time_second.setText(String.valueOf(0));
        }

        // Status 2 starts the presenter countdown from haveTimes, even when it is 0. Any other
        // status shows totalTime as fixed minutes and seconds; for example, 150 becomes 2 and 30.
        if (status == 2) {//等待抢单
            ((CarWaitBidDetailsPresenter) mBasePresenter).startCountDown(haveTimes, COUNTDOWN_INTERVAL, C.taskCode.CAR_DETAILS_SINGLE_BID_PG_CODE);
        } else {//显示总时间
            long ninute = totalTime / 60;
            long second = totalTime % 60;
            car_details_bid_time_ninute.setText(String.valueOf(ninute));
            car_details_bid_time_second.setText(String.valueOf(second));
        }
    }

    // Builds seven order values for non-2 types: the getJz_order_long value, publish date,
    // departure and arrival "province  city" pairs, pickup and destination addresses, and the fee
    // line.
    private void orgOrderInfo() {
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getJz_order_long(), "", ""));
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getCreate_time(), "", ""));//发布日期
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getOut_province_name() + "  " + respWaitBidCarDetails.getOut_city_name(), "", ""));//出发城市
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getIn_province_name() + "  " + respWaitBidCarDetails.getIn_city_name(), "", ""));//到达城市
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getGet_car_addr(), "", ""));//提车地点
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getTo_addr(), "", ""));//到达地点
        float transferFee = respWaitBidCarDetails.getTransfer_fee();
        float infoFee = respWaitBidCarDetails.getInfo_fee();
        float totalFee = transferFee + infoFee;
        // The total is transfer fee plus info fee, and each of the three values is cast to int
        // separately. So 1200.7 and 300.5 show as 1501, 1200 and 300. Only the fee row passes
        // "true" as the third groupString argument.
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(String.format(getResources().getString(R.string.car_details_transfer_fee), String.valueOf((int) totalFee), String.valueOf((int) transferFee), String.valueOf((int) infoFee)), "", "true"));//运费  运费＋保证金
        // The header price shows the same int-cast total, e.g. "¥ 1501元".
        car_details_bid_price.setText("¥ " + ((int) totalFee) + "元");
    }

    // High variant with nine values: it adds transfer time in days, reward money and expected
    // pickup time, and leaves out the pickup address.
    private void orgHighOrderInfo() {
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getTransfer_time() + "天", "", ""));//运输时长
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getReward_money() + "元", "", ""));//佣金
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getJz_order_long(), "", ""));
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getAbout_get_car_time(), "", ""));//期望提车时间
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getCreate_time(), "", ""));//发布日期
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getOut_province_name() + "  " + respWaitBidCarDetails.getOut_city_name(), "", ""));//出发城市
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getIn_province_name() + "  " + respWaitBidCarDetails.getIn_city_name(), "", ""));//到达城市
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(respWaitBidCarDetails.getTo_addr(), "", ""));//到达地点
        float transferFee = respWaitBidCarDetails.getTransfer_fee();
        float infoFee = respWaitBidCarDetails.getInfo_fee();
        float totalFee = transferFee + infoFee;
        waitBidDetailsValuesList.add(((CarWaitBidDetailsPresenter) mBasePresenter).groupString(String.format(getResources().getString(R.string.car_details_transfer_fee), String.valueOf((int) totalFee), String.valueOf((int) transferFee), String.valueOf((int) infoFee)), "", "true"));//运费  运费＋保证金
        car_details_bid_price.setText("¥ " + ((int) totalFee) + "元");
    }

    // Hands each label list with its value list to the presenter to fill the two containers using
    // the shared row layout. setInfos must have built all four lists first.
    @Override
    public void fillOrderInfo() {
        ((CarWaitBidDetailsPresenter) mBasePresenter).fillOrderInfo(car_wait_bid_order_info_ll, R.layout.car_details_table_common_item, waitBidDetailsOrderInfoList, waitBidDetailsValuesList, null, null);
        ((CarWaitBidDetailsPresenter) mBasePresenter).fillOrderInfo(car_wait_bid_source_info_ll, R.layout.car_details_table_common_item, waitBidDetailsSouceInfoList, waitBidDetailsSourceValuesList, null, null);

    }

    @Override
    public void countDownTimerPb() {

    }

    @Override
    public void doTaskWaitBid() {
        // The detail request sends an empty parameter map and passes the order id as a separate
        // argument.
        HashMap<String, String> params = new HashMap<>();
        ((CarWaitBidDetailsPresenter) mBasePresenter).doTaskWaitBid(params, orderId);
    }

    @Override
    public void doTaskBidOrder() {
        HashMap<String, String> params = new HashMap<>();
        // The bid request identifies the order only through the order_id parameter.
        params.put("order_id", orderId);
        ((CarWaitBidDetailsPresenter) mBasePresenter).doTaskBidOrder(params);
    }


    private void showConfirmBidDialog() {
        // A deposit note is appended only when info_fee is positive, and it shows the fee cast to
        // int.
        boolean showTip = (respWaitBidCarDetails.getInfo_fee() > 0) ? true : false;
        String s = showTip ? "\n（抢单后将冻结" + ((int) respWaitBidCarDetails.getInfo_fee()) + "元保证金，若未竞得或竞得后完成运达，将会解冻保证金）" : "";
        SpannableString ss = new SpannableString("是否确定抢单？" + s);
        // The question occupies the first 7 characters and gets 16dp. The note starts at index 8,
        // after the newline at index 7, and gets 14dp.
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showTip)
            ss.setSpan(new AbsoluteSizeSpan(14, true), 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dialog is kept in a field so both button callbacks can dismiss it. "是" sends the bid
        // request before dismissing.
        dialog = new CustomDialog.Builder().createDialog(mContext)
                .setMsg(ss)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        doTaskBidOrder();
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


}
