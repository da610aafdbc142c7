/*
 * Shows one in-transit order, built from the Parcelable bean passed in the intent, and lets the
 * driver report a position and confirm arrival. initData reads the extras and creates the
 * presenter. setInfos turns the bean into parallel title and value lists and fills in the
 * contacts, pictures and position button, and fillOrderInfo then draws both tables through the
 * presenter. A position report starts CarLocation, whose callback calls doTaskSendPosition; a
 * successful report reloads the details, and onResult reruns setInfos and fillOrderInfo on the new
 * bean. Finishing goes through a confirm dialog and, on success, posts a RefreshWorkListEvent and
 * closes the screen.
 */
package com.solrino.logistics.carmodule.cardetails.ui;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.EmptyUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.CarLocation;
import com.solrino.logistics.carmodule.car.CarUtils;
import com.solrino.logistics.carmodule.cardetails.IWaitCarToDetailsView;
import com.solrino.logistics.carmodule.cardetails.presenter.CarWaitCarToDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitCarToBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Details of an order on its way to the destination (待运达): order and car tables, contacts,
 * pictures, the position report and finishing the transport. Like the other detail screens it
 * needs the extras "id", "type" and "bundle"/"detailsBean" (see forwardDetails).
 */
@Router("carto/:id/:direct")
public class UiCarToDetailsActivity extends BaseActivity implements IWaitCarToDetailsView, View.OnClickListener {
    /**
     * Values of the "type" extra. Any other value takes the default branch in setInfos, which is
     * the only one with the batch number and fee breakdown rows.
     */
    private static final int TYPE_DIRECT = 1;
    private static final int TYPE_HIGH = 2;
    /**
     * onRequestPermissionsResult matches this code, so only this location request leads back into
     * registerLocation.
     */
    private static final int REQUEST_LOCATION = 10002;

    private ViewGroup car_details_order_info_ic, car_details_contact_info_car_ic, car_details_order_info_ll, car_details_source_info_ll;
    private TextView car_details_info_common_tip, car_get_car_contact_tel, car_get_car_tocar_contact_tel,
            car_get_car_contact_name, car_get_car_tocar_contact_name, car_x_car_to_position_tv, car_x_car_to_finish_tv;
    private ImageView car_x_car_to_pic_iv, car_x_car_to_store_iv;
    private List<String> titlesList, valuesList, sourceTitlesList, sourceValuesList;
    /**
     * Replaced by each CAR_CAR_TO_DETAILS_CODE result. The click handlers read phone numbers and
     * picture URLs from whichever bean is current.
     */
    private RespWaitCarToBean bean;
    private String orderId;
    private int type;
    /**
     * The colour int written as a decimal string, which is the form groupString takes for red
     * values; add passes an empty string for normal text.
     */
    private String fontFf5a37Color;
    /**
     * Set by the location callback just before doTaskSendPosition puts it into the request.
     */
    private String mAddress;
    private CarLocation mLocation;
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_x_details_car_to);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        car_details_order_info_ic = findViewById(R.id.car_details_order_info_ic);
        ViewGroup source = findViewById(R.id.car_details_source_info_car_ic);
        car_details_contact_info_car_ic = findViewById(R.id.car_details_contact_info_car_ic);
        ViewGroup tocar = findViewById(R.id.car_details_tocar_contact_info_car_ic);
        // The includes repeat their ids, so each lookup is scoped to its include.
        car_details_order_info_ll = car_details_order_info_ic.findViewById(R.id.car_details_info_common_ll);
        // Each include has its own container with the same id; fillOrderInfo clears and refills
        // both.
        car_details_source_info_ll = source.findViewById(R.id.car_details_info_common_ll);
        car_details_info_common_tip = car_details_order_info_ic.findViewById(R.id.car_details_info_common_tip);
        ((TextView) car_details_order_info_ic.findViewById(R.id.car_details_info_common_title)).setText(getResources().getString(R.string.car_details_bid_order_info_title));
        ((TextView) source.findViewById(R.id.car_details_info_common_title)).setText(getResources().getString(R.string.car_details_bid_source_info_title));
        ((TextView) car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_common_title)).setText(getResources().getString(R.string.car_details_get_car_act_title));
        ((TextView) tocar.findViewById(R.id.car_details_contact_common_title)).setText(getResources().getString(R.string.car_details_get_car_tocar_act_title));
        car_get_car_contact_name = car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_name);
        car_get_car_contact_tel = car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_tel);
        car_get_car_tocar_contact_name = tocar.findViewById(R.id.car_details_contact_name);
        car_get_car_tocar_contact_tel = tocar.findViewById(R.id.car_details_contact_tel);
        car_x_car_to_pic_iv = findViewById(R.id.car_x_car_to_pic_iv);
        car_x_car_to_store_iv = findViewById(R.id.car_x_car_to_store_iv);
        car_x_car_to_position_tv = findViewById(R.id.car_x_car_to_position_tv);
        car_x_car_to_finish_tv = findViewById(R.id.car_x_car_to_finish_tv);
    }

    @Override
    public void initListener() {
        base_back_iv.setOnClickListener(this);
        car_x_car_to_pic_iv.setOnClickListener(this);
        car_x_car_to_store_iv.setOnClickListener(this);
        car_get_car_contact_tel.setOnClickListener(this);
        car_get_car_tocar_contact_tel.setOnClickListener(this);
        car_details_info_common_tip.setOnClickListener(this);
        car_x_car_to_position_tv.setOnClickListener(this);
        car_x_car_to_finish_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("id");
        // type comes as a string extra and is parsed once here. The hidden views below and every
        // branch in setInfos depend on it.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        bean = getIntent().getBundleExtra("bundle").getParcelable("detailsBean");
        mBasePresenter = new CarWaitCarToDetailsPresenter(mContext, this);
        fontFf5a37Color = String.valueOf(ContextCompat.getColor(mContext, R.color.base_ff5a37_color));
        // Both phone views share the id car_details_contact_tel, so onClick tells them apart by
        // these tags.
        car_get_car_contact_tel.setTag("get");
        car_get_car_tocar_contact_tel.setTag("to");
        // Each fix, together with its address, is sent at once to the server for this order.
        mLocation = new CarLocation(mContext, new CarLocation.OnLocatedListener() {
            @Override
            public void onLocated(Location location, String address) {
                mAddress = address;
                doTaskSendPosition(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        });
        // Only grab orders have a store picture; high orders show no pickup contact but the tip.
        if (type == TYPE_DIRECT || type == TYPE_HIGH) car_x_car_to_store_iv.setVisibility(View.GONE);
        if (type == TYPE_HIGH) {
            car_details_contact_info_car_ic.setVisibility(View.GONE);
            car_details_info_common_tip.setVisibility(View.VISIBLE);
        }
        // setInfos must run before fillOrderInfo, because fillOrderInfo draws the lists that
        // setInfos builds.
        setInfos();
        fillOrderInfo();
        base_title_tv.setText("待运达详情页");
    }

    /**
     * Null text becomes an empty string. red selects the highlight colour; otherwise groupString
     * gets empty strings for both the colour and its third argument.
     */
    private void add(List<String> list, String text, boolean red) {
        list.add(((CarWaitCarToDetailsPresenter) mBasePresenter).groupString(text == null ? "" : text, red ? fontFf5a37Color : "", ""));
    }

    /**
     * Builds titles and values row by row; both lists must stay the same length.
     */
    private void setInfos() {
        valuesList = new ArrayList<>();
        // Direct orders get four rows here, the last one (plan_to_time) in red; the rows shared by
        // all types follow after this if-chain.
        if (type == TYPE_DIRECT) {
            titlesList = Arrays.asList(getResources().getStringArray(R.array.car_x_arr_direct_wait_car_to_details));
            add(valuesList, bean.getJz_order_long(), false);
            add(valuesList, bean.getTask_get_time(), false);
            add(valuesList, bean.getGet_car_time(), false);
            add(valuesList, bean.getPlan_to_time(), true);
        } else if (type == TYPE_HIGH) {
            titlesList = Arrays.asList(getResources().getStringArray(R.array.car_x_arr_high_wait_car_to_details));
            add(valuesList, bean.getTransfer_time() + "天", true);
            add(valuesList, bean.getReward_money() + "元", true);
            add(valuesList, bean.getJz_order_long(), false);
            add(valuesList, bean.getGet_car_time(), false);
            add(valuesList, bean.getCreate_time(), false);
        } else {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
            // remove(0) would throw on it.
            titlesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_x_arr_wait_car_to_details)));
            // The batch number row exists only for batch orders.
            if (EmptyUtils.isEmpty(bean.getOrder_id_zb())) titlesList.remove(0);
            else add(valuesList, bean.getOrder_id_zb(), false);
            add(valuesList, bean.getJz_order_long(), false);
            add(valuesList, bean.getCreate_time(), false);
            add(valuesList, bean.getGet_car_time(), false);
            add(valuesList, bean.getAdd_score_to_time(), true);
            add(valuesList, bean.getThe_last_to_time(), true);
        }
        // Rows shared by all types, appended after the type-specific ones. Each title array must
        // list them in the same order, or titles and values pair up wrongly.
        add(valuesList, bean.getOut_province_name() + "  " + bean.getOut_city_name(), false);
        add(valuesList, bean.getIn_province_name() + "  " + bean.getIn_city_name(), false);
        // High orders skip the pickup address row, so their title array has one entry fewer here.
        if (type != TYPE_HIGH) add(valuesList, bean.getGet_car_addr(), false);
        add(valuesList, bean.getTo_addr(), false);
        if (type == TYPE_DIRECT || type == TYPE_HIGH) {
            add(valuesList, "¥ " + bean.getTotal_fee() + "元", true);
        } else {
            // Example: a transfer fee of 1200.6 and an info fee of 50.5 show a total of (int)
            // 1251.1 = 1251, a transfer fee of 1200 and an info fee of 50, because each cast
            // truncates on its own.
            float transferFee = bean.getTransfer_fee(), infoFee = bean.getInfo_fee();
            valuesList.add(((CarWaitCarToDetailsPresenter) mBasePresenter).groupString(String.format(getResources().getString(R.string.car_details_transfer_fee),
                    String.valueOf((int) (transferFee + infoFee)), String.valueOf((int) transferFee), String.valueOf((int) infoFee)), "", "true"));
        }

        sourceValuesList = new ArrayList<>();
        // The car name is the first source row for every type. High orders have only this row; the
        // others add car_no.
        add(sourceValuesList, bean.getCar_name(), false);
        if (type == TYPE_HIGH) {
            sourceTitlesList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_high_details));
        } else {
            sourceTitlesList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_details));
            add(sourceValuesList, bean.getCar_no(), false);
        }

        car_get_car_contact_name.setText(bean.getOut_contacts());
        car_get_car_contact_tel.setText(bean.getOut_telphone());
        // An empty number hides its view, so onClick can never be asked to dial an empty number.
        car_get_car_contact_tel.setVisibility(EmptyUtils.isEmpty(bean.getOut_telphone()) ? View.GONE : View.VISIBLE);
        car_get_car_tocar_contact_name.setText(bean.getIn_contacts());
        car_get_car_tocar_contact_tel.setText(bean.getIn_telphone());
        car_get_car_tocar_contact_tel.setVisibility(EmptyUtils.isEmpty(bean.getIn_telphone()) ? View.GONE : View.VISIBLE);

        // The placeholder stays until the image loads. The URL is checked for emptiness again in
        // onClick before the full-size view opens.
        Glide.with(mContext).load(bean.getCar_pic_url()).placeholder(R.drawable.car_details_pic_area_def).into(car_x_car_to_pic_iv);
        Glide.with(mContext).load(bean.getShop_pic_url()).placeholder(R.drawable.car_details_pic_area_def).into(car_x_car_to_store_iv);

        // The remaining count and enabled state come from the bean, so they change only when a
        // details reload replaces it; at zero the button is disabled.
        car_x_car_to_position_tv.setText("发送位置（剩余" + bean.getSite_times() + "次）");
        car_x_car_to_position_tv.setEnabled(bean.getSite_times() > 0);
    }

    @Override
    public void fillOrderInfo() {
        // A refresh draws the tables again, so the old rows go first.
        car_details_order_info_ll.removeAllViews();
        car_details_source_info_ll.removeAllViews();
        ((CarWaitCarToDetailsPresenter) mBasePresenter).fillOrderInfo(car_details_order_info_ll, R.layout.car_details_table_common_item, titlesList, valuesList, null, null);
        ((CarWaitCarToDetailsPresenter) mBasePresenter).fillOrderInfo(car_details_source_info_ll, R.layout.car_details_table_common_item, sourceTitlesList, sourceValuesList, null, null);
    }

    @Override
    public void doCarToDetails() {
        ((CarWaitCarToDetailsPresenter) mBasePresenter).doTaskWaitCarToBid(new HashMap<String, String>(), orderId);
    }

    @Override
    public void doTaskFinishTrans(String id) {
        ((CarWaitCarToDetailsPresenter) mBasePresenter).doTaskFinishTrans(new HashMap<String, String>(), id);
    }

    @Override
    public void doTaskSendPosition(String lat, String lng) {
        HashMap<String, String> map = new HashMap<>();
        // The coordinates are sent as decimal strings, and the address is the one the location
        // callback stored just before this call.
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("address", mAddress);
        ((CarWaitCarToDetailsPresenter) mBasePresenter).doTaskSendPosition(map, orderId);
    }

    @Override
    public void registerLocation() {
        // With permission, locating starts at once. Otherwise the system dialog is shown, and
        // onRequestPermissionsResult calls back here once it is granted.
        if (CarLocation.isGranted(mContext)) {
            mLocation.start();
        } else {
            ActivityCompat.requestPermissions(this, CarLocation.PERMISSIONS, REQUEST_LOCATION);
        }
    }

    @Override
    public void unregisterLocation() {
        mLocation.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied nothing happens, and the user must tap the position button
        // again.
        if (requestCode == REQUEST_LOCATION && CarLocation.granted(grantResults)) {
            registerLocation();
        }
    }

    private void showConfirmFinishDialog() {
        // Dismisses any earlier dialog, so repeated taps leave only one dialog on screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new CustomDialog.Builder().createDialog(this)
                .setMsg("请确认车辆已运达，是否运达完成？")
                .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The request is sent first and then the dialog closes; success is handled
                        // in onResult under CAR_FINISH_TRANS_CODE.
                        doTaskFinishTrans(orderId);
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).build();
    }

    @Override
    public void onResult(Object content, int code) {
        // Every success code is cast to BaseResponseVo; the branches differ only in how they use
        // its data and message.
        BaseResponseVo vo = (BaseResponseVo) content;
        if (code == C.taskCode.CAR_CAR_TO_DETAILS_CODE) {
            bean = (RespWaitCarToBean) vo.getData();
            setInfos();
            fillOrderInfo();
        } else if (code == C.taskCode.CAR_SEND_POSITION_CODE) {
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(vo.getMessage());
            // Reloads the details for the new number of position reports left.
            doCarToDetails();
        } else if (code == C.taskCode.CAR_FINISH_TRANS_CODE) {
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(vo.getMessage());
            // Notifies RefreshWorkListEvent subscribers before this screen closes, so their lists
            // can reload.
            EventBus.getDefault().post(new RefreshWorkListEvent(4 | 2, null));
            finish();
        }
    }

    @Override
    public void onError(String content, int code) {
        // Errors go only to checkInvalid; the screen keeps its current bean and tables.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.base_left_iv) {
            finish();
        } else if (viewId == R.id.car_x_car_to_pic_iv) {
            if (!EmptyUtils.isEmpty(bean.getCar_pic_url())) toBigShow(car_x_car_to_pic_iv, bean.getCar_pic_url());
        } else if (viewId == R.id.car_x_car_to_store_iv) {
            if (!EmptyUtils.isEmpty(bean.getShop_pic_url())) toBigShow(car_x_car_to_store_iv, bean.getShop_pic_url());
        } else if (viewId == R.id.car_details_contact_tel) {
            // Both contact numbers share this id. The tag set in initData picks either the out
            // (pickup) number or the in (destination) number.
            callPhone("get".equals(v.getTag()) ? bean.getOut_telphone() : bean.getIn_telphone());
        } else if (viewId == R.id.car_details_info_common_tip) {
            CarUtils.showHighWaybillDialog(mContext);
        } else if (viewId == R.id.car_x_car_to_position_tv) {
            registerLocation();
        } else if (viewId == R.id.car_x_car_to_finish_tv) {
            showConfirmFinishDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasePresenter.doDestroy();
        unregisterLocation();
    }
}
