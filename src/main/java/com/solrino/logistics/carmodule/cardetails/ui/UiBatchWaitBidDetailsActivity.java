/*
 * Shows one batch order waiting to be bid on: its order fields, its list of cars, its total price,
 * a bid countdown with a progress bar, and a bid button that leads to a confirmation dialog. Data
 * first comes from the parcelable passed in the launching intent; setInfos turns it into
 * label/value lists, and fillOrderInfo hands those lists to the presenter to build the rows. The
 * presenter reports back through onResult: countdown ticks, a reload of the order, or the outcome
 * of the bid request. Socket events arrive through onEventBidDetails and, when their order id
 * matches, restart the countdown or switch the page to its ended, success or failure state through
 * fromStatusSetArea.
 */
package com.solrino.logistics.carmodule.cardetails.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.internal.LinkedTreeMap;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.cardetails.IBatchWaitBidDetailsView;
import com.solrino.logistics.carmodule.cardetails.presenter.CarBatchWaitBidDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespBatchBidCarList;
import com.solrino.logistics.carmodule.cardetails.resp.RespBatchOrderInfoBidDetails;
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
 * 批量待抢单详情页面
 */
@Router("batchbid/:id")
public class UiBatchWaitBidDetailsActivity extends BaseActivity implements IBatchWaitBidDetailsView, View.OnClickListener {

    /**
     * Containers the presenter fills with order-info rows, car cards, and the success/failure
     * result panel.
     */
    private ViewGroup car_batch_wait_bid_order_info_ll, car_batch_wait_bid_source_info_ll, car_bid_succ_fail_ll;

    /**
     * 抢单区域布局
     */
    private ViewGroup car_details_bid_area_rl;

    /**
     * 倒计时区域布局
     */
    private ViewGroup car_batch_details_time_area_rl;

    /**
     * Label lists come from string arrays, and value lists are built in setInfos; each label is
     * paired with the value at the same position.
     */
    private List<String> waitBidDetailsOrderInfoList, waitBidDetailsSouceInfoList, waitBidDetailsSourceValuesList, waitBidDetailsValuesList;

    /**
     * Picture URLs for the car cards, one per car, kept in the same order as
     * waitBidDetailsSourceValuesList.
     */
    private List<String> waitBidDetailsPicsList;

    private TextView car_details_bid_tv, car_batch_details_bid_price, car_batch_details_bid_time_ninute,
            car_batch_details_bid_time_second, car_bid_succ_fail_tv, car_bid_succ_fail_iv,car_batch_details_bid_countdown,car_batch_details_bid_tip;

    /**
     * Full bid duration from getAll_times, treated as seconds: it is shown as minutes and seconds
     * and divides the millisecond countdown when computing progress.
     */
    private int totalTime;

    /**
     * Remaining bid time from getHave_times; it seeds the countdown while status is 2.
     */
    private int haveTimes;

    private ProgressBar car_batch_details_pb;

    private String orderId;

    private CustomDialog dialog;

    private static final long COUNTDOWN_INTERVAL = 50;
    /**
     * Number of steps in the progress bar; a full bar means the whole bid time is left.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Set once a bid request has succeeded, so later socket stop/success/fail events update the
     * page even if the cached order still reports no bid.
     */
    private boolean isAuction;

    RespBatchBidCarList respBatchBidCarList;

    RespBatchOrderInfoBidDetails respBatchOrderInfoBidDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData, because setInfos writes straight into them.
        setContentView(R.layout.car_batch_wait_bid_details);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        car_batch_wait_bid_order_info_ll = findViewById(R.id.car_batch_wait_bid_order_info_ll);
        car_batch_wait_bid_source_info_ll = findViewById(R.id.car_batch_wait_bid_source_info_ll);
        car_bid_succ_fail_ll = findViewById(R.id.car_bid_succ_fail_ll);
        car_details_bid_area_rl = findViewById(R.id.car_details_bid_area_rl);
        car_batch_details_time_area_rl = findViewById(R.id.car_batch_details_time_area_rl);
        car_batch_details_pb = findViewById(R.id.car_batch_details_pb);
        car_batch_details_bid_price = findViewById(R.id.car_batch_details_bid_price);
        car_batch_details_bid_time_ninute = findViewById(R.id.car_batch_details_bid_time_ninute);
        car_batch_details_bid_time_second = findViewById(R.id.car_batch_details_bid_time_second);
        car_bid_succ_fail_tv = findViewById(R.id.car_bid_succ_fail_tv);
        car_bid_succ_fail_iv = findViewById(R.id.car_bid_succ_fail_iv);
        car_details_bid_tv = findViewById(R.id.car_details_bid_tv);
        car_batch_details_bid_countdown = findViewById(R.id.car_batch_details_bid_countdown);
        car_batch_details_bid_tip = findViewById(R.id.car_batch_details_bid_tip);
        car_batch_details_pb.setMax(PROGRESS_MAX);
        car_batch_details_pb.setProgress(0);
    }

    @Override
    public void initListener() {
        car_details_bid_tv.setOnClickListener(this);
        base_back_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Order id matched against socket events and sent with the bid request; the route pattern
        // names this same "id" parameter.
        orderId = intent.getStringExtra("id");
        // The presenter must exist before setInfos, which casts mBasePresenter to reach
        // groupString and startCountDown.
        mBasePresenter = new CarBatchWaitBidDetailsPresenter(mContext, this);
        base_title_tv.setText("批量抢单详情页");
        // The "bundle" extra carrying "detailsBean" is required; without it the following calls
        // fail on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        respBatchBidCarList = bundle.getParcelable("detailsBean");
        respBatchOrderInfoBidDetails = respBatchBidCarList.getOrder_zb();
        setInfos();
        fillOrderInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter first, then its countdown timer.
        mBasePresenter.doDestroy();
        ((CarBatchWaitBidDetailsPresenter) mBasePresenter).destoryCountTime();
    }

    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            case C.taskCode.CAR_DETAILS_BATCH_WAIT_BID_CODE:
                // A reloaded order replaces both cached beans and rebuilds the whole page, just as
                // the first load does.
                BaseResponseVo respBatchBidCarListVo = (BaseResponseVo) content;
                respBatchBidCarList = (RespBatchBidCarList) respBatchBidCarListVo.getData();
                respBatchOrderInfoBidDetails = respBatchBidCarList.getOrder_zb();
                setInfos();
                fillOrderInfo();
                break;
            case C.taskCode.CAR_DETAILS_BATCH_BID_PG_CODE:
                // A countdown tick carries the milliseconds left as text.
                long timeLeft = Long.valueOf(content.toString());
                // Scales the time left to 0..1000. For example, totalTime 300 s and timeLeft
                // 150000 ms give 150000*1000/300/1000 = 500, half the bar; totalTime must be
                // nonzero here.
                car_batch_details_pb.setProgress((int) (timeLeft * PROGRESS_MAX / totalTime / 1000));
                // For example, 125000 ms gives 2 minutes and 5 seconds.
                long minute = timeLeft / 1000 / 60;
                long second = timeLeft / 1000 % 60;
                // At 0:00 the ended state replaces the digits instead of showing zeros.
                if (minute == 0 && second == 0) {
                    fromStatusSetArea(false, false);
                } else {
                    car_batch_details_bid_time_ninute.setText(String.valueOf(minute));
                    car_batch_details_bid_time_second.setText(String.valueOf(second));
                }
                break;
            case C.taskCode.CAR_BATCH_BID_DETAILS_CODE:
                // A successful bid request disables the button and asks the order list to refresh.
                isAuction = true;
                car_details_bid_tv.setEnabled(false);
                EventBus.getDefault().post(new RefreshCarListEvent(1, "2"));
                break;
        }
    }

    @Override
    public void onError(String content, int code) {
        checkInvalid(content);
    }

    @Override
    public void onComplete() {
    }

    @Subscribe
    public void onEventBidDetails(CarDetailsBidEvent event) {
        // The socket payload is a Gson-built map keyed by field name; every entry is logged before
        // dispatch.
        LinkedTreeMap<String, String> bidMap = (LinkedTreeMap<String, String>) event.getMessage();
        for (Map.Entry<String, String> entry : bidMap.entrySet()) {
            LogUtils.e("batchWaitDetail", entry.getKey() + "=" + entry.getValue());
        }
        String order_Id = bidMap.get("order_id_zb");
        switch (event.getCode()) {
            case C.taskCode.SOCKET_BID_START_ZB:
                String leftTime = bidMap.get("left_time");
                // Only an event for this page's order restarts the countdown; the local id is
                // trimmed, the incoming one is not, and left_time must be numeric or
                // Integer.valueOf throws.
                if (orderId != null && order_Id != null && orderId.trim().equals(order_Id)) {
                    LogUtils.e("batch_detail", "==========onEventBidDetails:" + order_Id + "," + leftTime);
                    ((CarBatchWaitBidDetailsPresenter) mBasePresenter).startCountDown(Integer.valueOf(leftTime), 1, C.taskCode.CAR_DETAILS_BATCH_BID_PG_CODE);
                }
                break;
            case C.taskCode.SOCKET_BID_STOP_ZB:
                socketCommonDispose(respBatchOrderInfoBidDetails, order_Id, false, false, isAuction);
                break;
            case C.taskCode.SOCKET_BID_SUCCEED_ZB:
                socketCommonDispose(respBatchOrderInfoBidDetails, order_Id, true, true, isAuction);
                break;
            case C.taskCode.SOCKET_BID_FAILED_ZB:
                socketCommonDispose(respBatchOrderInfoBidDetails, order_Id, true, false, isAuction);
                break;
        }
    }

    /**
     * Resets the bar for any stop/result event, but changes the areas only for this order. The two
     * branches make the same call, so the update happens whenever the order bean is present or
     * isAuction is set.
     */
    private void socketCommonDispose(RespBatchOrderInfoBidDetails respBatchOrderInfoBid, String order_Id, boolean isVisSuccOrFail, boolean isSuccess, boolean isAuction) {
        car_batch_details_pb.setProgress(0);
        if (orderId != null && order_Id != null && orderId.trim().equals(order_Id)) {
            if ((respBatchOrderInfoBid != null && respBatchOrderInfoBid.getHad_bid() == 1) || isAuction) {
                fromStatusSetArea(isVisSuccOrFail, isSuccess);
            } else if (respBatchOrderInfoBid != null && respBatchOrderInfoBid.getHad_bid() == 0) {
                fromStatusSetArea(isVisSuccOrFail, isSuccess);
            }
        }
    }

    /**
     * Sets the initial bid area from the bid status and whether this user has bid. Status 3 with a
     * bid shows success or failure according to getBid_status_view (3 or 4; any other value leaves
     * the area as it is). Status 4 with a bid shows failure. Status 3 or 4 with no bid shows only
     * the ended text. Status 2 with a bid keeps the button visible but disabled.
     */
    private void setAuctionArea(int status) {
        if (status == 3 && respBatchOrderInfoBidDetails.getHad_bid() == 1) {
            if (respBatchOrderInfoBidDetails.getBid_status_view() == 3) {
                //成功
                fromStatusSetArea(true, true);
            } else if (respBatchOrderInfoBidDetails.getBid_status_view() == 4) {
                //失败
                fromStatusSetArea(true, false);
            }
        } else if (status == 4 && respBatchOrderInfoBidDetails.getHad_bid() == 1) {
            fromStatusSetArea(true, false);
        } else if ((status == 3 || status == 4) && respBatchOrderInfoBidDetails.getHad_bid() == 0) {
            fromStatusSetArea(false, false);
        } else if (status == 2 && respBatchOrderInfoBidDetails.getHad_bid() == 1) {
            car_details_bid_area_rl.setVisibility(View.VISIBLE);
            car_details_bid_tv.setEnabled(false);
        } else {
            car_details_bid_area_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bid button is always disabled here. With isVisSuccOrFail set, the bid area is swapped
     * for the result panel, whose text, icon, tip and colour follow isSuccess. Otherwise the
     * countdown label gets an end message chosen by getHad_bid, and the timer digits are hidden.
     */
    private void fromStatusSetArea(boolean isVisSuccOrFail, boolean isSuccess) {
        car_details_bid_tv.setEnabled(false);
        if (isVisSuccOrFail) {
            car_details_bid_area_rl.setVisibility(View.GONE);
            car_bid_succ_fail_ll.setVisibility(View.VISIBLE);
            car_bid_succ_fail_tv.setText(getResources().getString(isSuccess ? R.string.car_details_bid_succ_text : R.string.car_details_bid_fail_text));
            Drawable succOrFailDraw = getResources().getDrawable(isSuccess ? R.drawable.car_bid_succ : R.drawable.car_bid_fail);
            car_bid_succ_fail_iv.setCompoundDrawablesWithIntrinsicBounds(succOrFailDraw, null, null, null);
            car_bid_succ_fail_iv.setText(getResources().getString(isSuccess ? R.string.car_details_bid_succ_tip : R.string.car_details_bid_fail_tip));
            car_bid_succ_fail_iv.setTextColor(getResources().getColor(isSuccess ? R.color.base_1bad28_color : R.color.base_ff5a37_color));
        } else {
            if (respBatchOrderInfoBidDetails.getHad_bid() == 1) {
                car_batch_details_bid_countdown.setText(getResources().getString(R.string.car_details_bid_end_wait_text));
                car_batch_details_time_area_rl.setVisibility(View.GONE);
            } else {
                car_batch_details_bid_countdown.setText(getResources().getString(R.string.car_details_bid_end_text));
                car_batch_details_time_area_rl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirming a bid only opens the dialog; the request is sent from its confirm button. The
        // base_left_iv id finishes the page.
        int id = v.getId();
        if (id == R.id.car_details_bid_tv) {
            //确认抢单
            showConfirmBidDialog();
        } else if (id == R.id.base_left_iv) {
            finish();
        }
    }

    private void setInfos() {
        // Resets to a visible bid area and a full bar before setAuctionArea, which may hide or
        // replace them for ended orders.
        car_details_bid_area_rl.setVisibility(View.VISIBLE);
        car_batch_details_pb.setProgress(PROGRESS_MAX);
        int status = respBatchOrderInfoBidDetails.getBid_status();
        setAuctionArea(status);
        // Label order in these arrays must match the order in which values are added below.
        waitBidDetailsOrderInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_batch_bid_order_details));
        waitBidDetailsSouceInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_batch_bid_source_details));

        waitBidDetailsSourceValuesList = new ArrayList<>();
        waitBidDetailsValuesList = new ArrayList<>();
        waitBidDetailsPicsList = new ArrayList<>();

        ArrayList<RespWaitBidCarDetails> carList = respBatchBidCarList.getCars();

        RespBatchOrderInfoBidDetails orderDetail = respBatchBidCarList.getOrder_zb();

        // Values are added in this order: order id, car count, create time, origin province and
        // city, destination province and city, pickup address, delivery address, then the fee
        // line.
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                String.valueOf(orderDetail.getOrder_id_zb()), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                String.valueOf(orderDetail.getCar_num()), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                String.valueOf(orderDetail.getCreate_time_zb()), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                orderDetail.getOut_province_name() + "  " + orderDetail.getOut_city_name(), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                orderDetail.getIn_province_name() + "  " + orderDetail.getIn_city_name(), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(orderDetail.getGet_car_addr(), "", ""));
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(orderDetail.getTo_addr(), "", ""));
        float transferFee = orderDetail.getFee_all_car();
        float infoFee = orderDetail.getInfo_fee();
        // Total shown is transfer fee plus info fee; each amount is cut to an int separately, so
        // 1500.6 + 200.6 shows 1701 total next to parts 1500 and 200.
        float totalFee = transferFee + infoFee;

        totalTime = orderDetail.getAll_times();
        haveTimes = orderDetail.getHave_times();
        // A running bid with no time left shows 0:00 and an empty bar right away.
        if (status == 2 && haveTimes == 0) {
            car_batch_details_pb.setProgress(0);
            car_batch_details_bid_time_ninute.setText(String.valueOf(0));
            car_batch_details_bid_time_second.setText(String.valueOf(0));
        }
        // Only the fee row passes "true" as the third groupString argument.
        waitBidDetailsValuesList.add(((CarBatchWaitBidDetailsPresenter) mBasePresenter).groupString(
                String.format(getResources().getString(R.string.car_details_transfer_fee),
                        String.valueOf((int) totalFee), String.valueOf((int) transferFee), String.valueOf((int) infoFee)), "", "true"));
        // Status 2 is the one state that runs a live countdown; every other status shows the full
        // duration as static digits.
        if (status == 2) {
            ((CarBatchWaitBidDetailsPresenter) mBasePresenter).startCountDown(haveTimes, 1, C.taskCode.CAR_DETAILS_BATCH_BID_PG_CODE);
        } else {
            // For example, totalTime 185 shows 3 minutes and 5 seconds.
            long ninute = totalTime / 60;
            long second = totalTime % 60;
            car_batch_details_bid_time_ninute.setText(String.valueOf(ninute));
            car_batch_details_bid_time_second.setText(String.valueOf(second));
        }
        int size = carList.size();
        for (int i = 0; i < size; i++) {
            RespWaitBidCarDetails carInfo = carList.get(i);
            // Each card value is name, distance and number joined by commas, kept in the same
            // order as the picture list.
            waitBidDetailsSourceValuesList.add(carInfo.getCar_name() + "," + carInfo.getJz_order_long() + "," + carInfo.getCar_no());
            waitBidDetailsPicsList.add(carInfo.getCar_pic_url());
        }
        // Price uses the truncated total, e.g. "¥ 1700元".
        car_batch_details_bid_price.setText("¥ " + (int) totalFee + "元");
    }

    @Override
    public void fillOrderInfo() {

        ((CarBatchWaitBidDetailsPresenter) mBasePresenter).fillOrderInfo(car_batch_wait_bid_order_info_ll, R.layout.car_details_table_common_item, waitBidDetailsOrderInfoList,
                waitBidDetailsValuesList, null, null);

        ((CarBatchWaitBidDetailsPresenter) mBasePresenter).fillCardOrderInfo(car_batch_wait_bid_source_info_ll, R.layout.car_details_card_common_item, waitBidDetailsSouceInfoList,
                waitBidDetailsSourceValuesList, waitBidDetailsPicsList, null);

    }


    @Override
    public void countDownTimerPb() {

    }

    @Override
    public void doBatchTaskWaitBid() {
        // Asks the presenter to reload this order with an empty parameter map; the reply arrives
        // as CAR_DETAILS_BATCH_WAIT_BID_CODE.
        HashMap<String, String> params = new HashMap<>();
        ((CarBatchWaitBidDetailsPresenter) mBasePresenter).doBatchTaskWaitBid(params, orderId);
    }

    public void doBatchTaskBidOrder() {
        HashMap<String, String> params = new HashMap<>();
        // The bid request carries only the batch order id; its success arrives as
        // CAR_BATCH_BID_DETAILS_CODE.
        params.put("order_id_zb", orderId);
        ((CarBatchWaitBidDetailsPresenter) mBasePresenter).doTaskBatchBidOrder(params);
    }

    /**
     * 展示确认抢单对话框
     */
    private void showConfirmBidDialog() {
        // A deposit notice is added only when the info fee is positive; its amount is cut to an
        // int, so 12.8 shows 12.
        boolean showTip = respBatchOrderInfoBidDetails.getInfo_fee() > 0;
        int frozenMoney = (int) respBatchOrderInfoBidDetails.getInfo_fee();
        String tipText = showTip ? ("\n（抢单后将冻结" + frozenMoney + "元保证金，若未竞得或竞得后完成运达，将会解冻保证金）") : "";
        // The question is 7 characters, so the tip, when present, starts with its newline at index
        // 7.
        SpannableString spannable = new SpannableString("是否确定抢单？" + tipText);
        // Question at 16 dip; AbsoluteSizeSpan's true flag means the size is in dip.
        spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showTip) {
            // Tip at 14 dip, starting at index 8 so the span skips the newline.
            spannable.setSpan(new AbsoluteSizeSpan(14, true), 8, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The dialog field is kept so both button callbacks can dismiss it.
        dialog = new CustomDialog.Builder().createDialog(mContext)
                .setMsg(spannable)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Sends the bid before closing; the result comes back later through
                        // onResult.
                        doBatchTaskBidOrder();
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
