/*
 * Shows a paged list of car orders inside a parent UiWorkFragment. Each row can switch between a
 * car photo and a QR code, call the order's phone number, or open the order details. Requests go
 * through GetCarListPresenter, and each answer returns to onResult or onError keyed by a task
 * code. Because of that, fields such as make_code_position, orderId, type and tempPhone keep the
 * context of the pending request until its callback runs. Paging sends skip and take, where skip
 * is the number of rows already loaded.
 */
package com.solrino.logistics.carmodule.car.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.chake.library.widget.CustomCenterDrawableText;
import com.solrino.chake.library.widget.WaterDropListView;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.IGetCarListView;
import com.solrino.logistics.carmodule.car.presenter.GetCarListPresenter;
import com.solrino.logistics.carmodule.car.resp.RespGetCarListItemBean;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitGetCarBean;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitGetCarDetailsActivity;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;
import demo.choose.image.yellow.com.basemodule.ui.activity.UiBigPicActivity;
import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the pull listener for the list and as the view the presenter reports to; mView
 * and mBasePresenter are inherited.
 */
public class UiGetCarListFragment extends BaseFragment implements WaterDropListView.IWaterDropListViewListener, IGetCarListView {
    private static final String TAG = UiGetCarListFragment.class.getSimpleName();
    /**
     * Despite its name, this is sent as the skip offset: 0 on any refresh, otherwise the count of
     * rows already held, e.g. 40 after two full pages.
     */
    private int mPage = 0;
    /**
     * Sent as take; a load-more that returns no rows marks the list as having no more data.
     */
    private final int PAGE_SIZE = 20;

    private WaterDropListView car_wdlv;
    private CommonAdapter mAdapter;
    private ViewGroup network_unavailable_layout;
    private View emptyView;

    private CustomDialog dialog;

    private int mRenzStatus = 0;

    private List<RespGetCarListItemBean> mList;

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE = 10001;
    /**
     * Holds the tapped number while the permission prompt is open, because the permission result
     * callback does not carry it.
     */
    private String tempPhone = "";
    /**
     * True while a photo/QR toggle is pending; it blocks further toggles until a local switch
     * finishes or the QR request ends through onResult, onError or onComplete.
     */
    private boolean lock = false;
    /**
     * Row index of the pending QR code request; onResult and onError use it to update the matching
     * bean.
     */
    private int make_code_position = 0;
    /**
     * Set from the tapped row and read back when the details response arrives; a second tap before
     * then overwrites both fields.
     */
    private String orderId;
    private String type;

    /**
     * The list exists from construction, so isListEmpty and load-more can read it before the first
     * response.
     */
    public UiGetCarListFragment() {
        mList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView finds car_wdlv and the empty view, which initListener and
        // initData then use, and initData starts the first fetch.
        initView();
        initListener();
        initData();
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    public boolean isListEmpty() {
        // Treats null as empty, since a first-page response replaces mList with whatever data it
        // carries.
        return mList == null || mList.size() == 0;
    }


    @Override
    protected void initView() {
        // mView is the layout inflated from getLayoutId; car_wdlv has to be found here because the
        // lines below use it.
        if (mView != null) {
            car_wdlv = mView.findViewById(R.id.car_wdlv);
            network_unavailable_layout = mView.findViewById(R.id.base_network_unavailable_layout);
        }
        // The empty view is added to the list's own parent so that setEmptyView can swap it in; it
        // starts hidden.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_layout, null);
        ImageView iv = emptyView.findViewById(R.id.base_empty_iv);
        TextView tv = emptyView.findViewById(R.id.base_empty_tv);
        iv.setImageResource(R.drawable.base_empty_bid_icon);
        tv.setText(getResources().getString(R.string.car_empty_get_car));
        ((ViewGroup) (car_wdlv.getParent())).addView(emptyView);
        car_wdlv.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // Created only once, so repeated initView calls keep the same presenter.
        if (mBasePresenter == null)
            mBasePresenter = new GetCarListPresenter(getActivity(), this);

    }


    @Override
    protected void initData() {
        // Built once; later initData calls reuse this adapter and only refetch.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<RespGetCarListItemBean>(getActivity(), R.layout.car_get_list_item) {

                // Binds one row. Rows are reused, so every order_type branch resets the flag
                // style, the reward-line visibility and the separator margin.
                @Override
                protected void convert(final ViewHolder holder, final RespGetCarListItemBean bean, final int position) {
                    holder.setText(R.id.car_get_car_src_tv, bean.getOut_city_name());
                    holder.setText(R.id.car_get_car_dst_tv, bean.getIn_city_name());
                    holder.setText(R.id.car_get_car_model_tv, bean.getCar_name());

                    // 1 and 2 are the only distinct types. Any other value is shown as the default
                    // grab-order layout. Type 2 hides the second time line, which a reused row shows again.
                    holder.setVisible(R.id.car_get_car_worst_time_tv, true);
                    switch (bean.getOrder_type()) {
                        // Example: order_type 1 shows the assignment tag with the task and planned
                        // pickup times, hides both reward lines and uses a 10dp separator margin.
                        case 1: { //任务派单 flag is fenpei
                            holder.setText(R.id.car_get_car_flag_tv, "分配");
                            holder.setBackgroundRes(R.id.car_get_car_flag_tv, R.drawable.car_fenpei_rect_bg);
                            holder.setTextColor(R.id.car_get_car_flag_tv, getResources().getColor(R.color.base_62949E_color));

                            holder.setVisible(R.id.car_get_car_transfer_time_tv, false);
                            holder.setVisible(R.id.car_get_car_reward_money_tv, false);

                            holder.setText(R.id.car_get_car_best_time_tv, "任务分配时间: " + bean.getTask_get_time());
                            holder.setText(R.id.car_get_car_worst_time_tv, "预计提车时间: " + bean.getPlan_get_car_time());

                            holder.getView(R.id.car_get_car_qrcode_tv).setEnabled(true);
                            holder.setTextColor(R.id.car_get_car_qrcode_tv, getResources().getColorStateList(R.color.car_item_btn_blue_selector));
                            RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) holder.getView(R.id.car_get_car_seperate).getLayoutParams();
                            params_1.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, 0);
                            holder.getView(R.id.car_get_car_seperate).setLayoutParams(params_1);
                        }
                        break;
                        case 2: { //高质 flag is gaozhi
                            holder.setText(R.id.car_get_car_flag_tv, "高质运单");
                            holder.setBackgroundRes(R.id.car_get_car_flag_tv, R.drawable.car_gaozhi_rect_bg);
                            holder.setTextColor(R.id.car_get_car_flag_tv, getResources().getColor(R.color.base_A67B54_color));

                            holder.setText(R.id.car_get_car_transfer_time_tv, "奖励运达时效：" + bean.getTransfer_time() + "天");
                            holder.setText(R.id.car_get_car_reward_money_tv, "额外奖励额度：" + bean.getReward_money() + "元");
                            holder.setVisible(R.id.car_get_car_transfer_time_tv, true);
                            holder.setVisible(R.id.car_get_car_reward_money_tv, true);

                            holder.setText(R.id.car_get_car_best_time_tv, "预计接车时间: " + bean.getPlan_get_car_time());
                            holder.setVisible(R.id.car_get_car_worst_time_tv, false);

                            holder.getView(R.id.car_get_car_qrcode_tv).setEnabled(true);
                            holder.setTextColor(R.id.car_get_car_qrcode_tv, getResources().getColorStateList(R.color.car_item_btn_blue_selector));

                            // The separator sits 30dp down here, against 10dp in the other
                            // branches, while the two reward lines are visible.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getView(R.id.car_get_car_seperate).getLayoutParams();
                            params.setMargins(0, DensityUtil.dip2px(mContext, 30), 0, 0);
                            holder.getView(R.id.car_get_car_seperate).setLayoutParams(params);
                        }
                        break;
                        default: {//抢单
                            holder.setText(R.id.car_get_car_flag_tv, "抢单");
                            holder.setBackgroundRes(R.id.car_get_car_flag_tv, R.drawable.car_qiangdan_rect_bg);
                            holder.setTextColor(R.id.car_get_car_flag_tv, getResources().getColor(R.color.base_D26969_color));

                            holder.setVisible(R.id.car_get_car_transfer_time_tv, false);
                            holder.setVisible(R.id.car_get_car_reward_money_tv, false);

                            holder.setText(R.id.car_get_car_best_time_tv, "加分提车时间: " + bean.getAdd_score_get_time());
                            holder.setText(R.id.car_get_car_worst_time_tv, "最晚提车时间: " + bean.getThe_last_get_time());

                            holder.setTextColor(R.id.car_get_car_qrcode_tv, getResources().getColorStateList(R.color.car_item_btn_blue_selector));
                            holder.getView(R.id.car_get_car_qrcode_tv).setEnabled(true);

                            RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) holder.getView(R.id.car_get_car_seperate).getLayoutParams();
                            params_1.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, 0);
                            holder.getView(R.id.car_get_car_seperate).setLayoutParams(params_1);
                        }
                        break;
                    }

                    final CustomCenterDrawableText car_get_car_qrcode_tv = (CustomCenterDrawableText) holder.getView(R.id.car_get_car_qrcode_tv);
                    final ImageView car_get_car_pic_iv = (ImageView) holder.getView(R.id.car_get_car_pic_iv);
                    // is_Qrcode is the row's current display mode, flipped by clickSwitchImageBtn,
                    // so a rebind after notifyDataSetChanged redraws the chosen side.
                    if (bean.is_Qrcode()) {
                        showQrCode(holder, car_get_car_qrcode_tv, car_get_car_pic_iv, bean);
                    } else {
                        showCarPic(holder, car_get_car_qrcode_tv, car_get_car_pic_iv, bean);
                    }

                    holder.setOnClickListener(R.id.car_get_car_pic_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toBigShow(car_get_car_pic_iv, bean);
                        }
                    });
                    holder.setOnClickListener(R.id.car_get_car_tel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saved in the field so that a later permission grant can still dial
                            // this number.
                            tempPhone = bean.getOut_telphone();
                            checkPhonePermission(tempPhone);
                        }
                    });
                    holder.setOnClickListener(R.id.car_get_car_qrcode_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickSwitchImageBtn(holder, car_get_car_qrcode_tv, car_get_car_pic_iv, bean, position);
                        }
                    });
                    holder.setOnClickListener(R.id.car_get_container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored as strings for forwardDetails when CAR_GET_CAR_DETAILS_CODE
                            // returns; the empty map means the order id travels only in the path.
                            orderId = String.valueOf(bean.getOrder_id());
                            type = String.valueOf(bean.getOrder_type());
                            mBasePresenter.doTaskGetContentBean("api/wait_get_car_detail/" + orderId, C.taskCode.CAR_GET_CAR_DETAILS_CODE, new HashMap<String, String>(), new Class[]{RespWaitGetCarBean.class, Object.class}, BaseResponseVo.class);
                            showDialog();
                        }
                    });
                }
            };
        }

        // The listener and pull-to-load are set on every initData call, then the page at the
        // current mPage is requested.
        car_wdlv.setWaterDropListViewListener(this);
        car_wdlv.setPullLoadEnable(true);

        doTaskGetCarList();
    }

    private void clickSwitchImageBtn(ViewHolder holder, CustomCenterDrawableText ccdt, ImageView iv, RespGetCarListItemBean bean, int position) {
        // Taps are ignored while a toggle is pending, so only one QR code request runs at a time
        // and make_code_position keeps pointing at its row.
        if (!lock) {
            lock = true;
            if (bean.is_Qrcode()) {
                bean.setIs_Qrcode(false);
                showCarPic(holder, ccdt, iv, bean);
                lock = false;
            } else {
                // The flag is set before the request. When the URL arrives, notifyDataSetChanged
                // rebinds this row into QR mode; onError sets the flag back.
                bean.setIs_Qrcode(true);
                if (bean.getQr_code_url() == null || bean.getQr_code_url().equals("")) {
                    make_code_position = position;
                    doTaskMakeCode(bean.getOrder_id());//生成二维码任务
                } else {
                    showQrCode(holder, ccdt, iv, bean);
                    // Local switches finish at once, so they release the lock here.
                    lock = false;
                }
            }
        }
    }

    private void showCarPic(ViewHolder holder, CustomCenterDrawableText qrcode, ImageView iv, RespGetCarListItemBean bean) {
        // Puts the button into switch-to-QR mode and shows the car photo; the state label appears
        // only when order_id_zb is non-empty.
        qrcode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_qrcode_selector), null, null, null);
        holder.setText(R.id.car_get_car_qrcode_tv, "切换提车二维码");
        if (StringUtils.isEmpty(bean.getOrder_id_zb())) {
            holder.setVisible(R.id.car_get_car_state_tv, false);
        } else {
            holder.setVisible(R.id.car_get_car_state_tv, true);
            holder.setText(R.id.car_get_car_state_tv, bean.getOrder_id_zb());
        }
        Glide.with(getActivity()).load(bean.getCar_pic_url()).into(iv);

    }

    private void showQrCode(ViewHolder holder, CustomCenterDrawableText qrcode, ImageView iv, RespGetCarListItemBean bean) {
        qrcode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_car_selector), null, null, null);
        holder.setText(R.id.car_get_car_qrcode_tv, "切换车辆图片");
        holder.setVisible(R.id.car_get_car_state_tv, false);
        // Loads from the bean's byte form of the QR code, while toBigShow passes the URL string.
        Glide.with(getActivity()).load(bean.getQr_code_url_bytes()).into(iv);
    }

    private void toBigShow(ImageView iv, RespGetCarListItemBean bean) {
        Intent intent = new Intent(getActivity(), UiBigPicActivity.class);
        ArrayList<String> list = new ArrayList<>(1);
        // The full-screen viewer gets a single image: whichever side the row currently shows.
        list.add(bean.is_Qrcode() ? bean.getQr_code_url() : bean.getCar_pic_url());
        intent.putStringArrayListExtra("imgs", list);
        // Starts the viewer with a transition from the tapped thumbnail.
        ActivityTransitionLauncher.with(getActivity())
                .from(iv)
                .launch(intent);
    }

    private void callPhone(final String contact_phone) {
        // Any earlier confirm dialog is closed first, so dialog refers to only one dialog at a
        // time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new CustomDialog.Builder().createDialog(getActivity())
                .setMsg("是否拨打电话" + contact_phone + "?")
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        // An empty SIM operator code counts as no SIM card and stops the call with
                        // a toast.
                        if (telManager.getSimOperator().equals("")) {
                            ToastUtils.showShortSafe("未安装SIM卡");
                        } else {
                            Intent in_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (contact_phone)));
                            // ACTION_CALL dials directly, which is why CALL_PHONE is checked
                            // before this dialog is built.
                            startActivity(in_phone);
                        }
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

    private void checkPhonePermission(String contact_phone) {
        // Runtime checks exist only from API 23; older releases grant CALL_PHONE at install, so
        // the dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (callPermission != PackageManager.PERMISSION_GRANTED) {
                // In this case the dialog opens later, from onRequestPermissionsResult, using
                // tempPhone.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE);
            } else {
                callPhone(contact_phone);
            }
        } else {
            callPhone(contact_phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PHONE:
                // grantResults can be empty when the request is interrupted, hence the length
                // check before indexing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tempPhone);
                } else {
                    // permission denied, warn user
                    ToastUtils.showShortSafe("请开启电话权限,否则无法拨打电话");
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        // Tapping either the empty view or the network error view restarts from the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskGetCarList();
            }
        });
        network_unavailable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                doTaskGetCarList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_bid_car_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Waits one second on the list's handler, then resets to the first page and refetches.
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                doTaskGetCarList();
            }
        }, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        car_wdlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next skip is the number of rows already held, e.g. 20 after one full page,
                // so the following 20 are appended.
                mPage = mList == null ? 0 : mList.size();
                doTaskGetCarList();
            }
        }, 1000);
    }

    @Override
    public void showDialog() {
        // The parent fragment owns the progress display; outside a UiWorkFragment these calls do
        // nothing.
        if (getParentFragment() instanceof UiWorkFragment)
            ((UiWorkFragment) getParentFragment()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        if (getParentFragment() instanceof UiWorkFragment)
            ((UiWorkFragment) getParentFragment()).dismissProgressDialog();
    }

    @Override
    public void doTaskGetCarList() {
        // Filter parameters come from the presenter, then skip and take are added, e.g. skip=0,
        // take=20 for a refresh.
        Map<String, String> map = ((GetCarListPresenter) mBasePresenter).generatedFilterParams(false, true);
        map.put("skip", "" + mPage);
        map.put("take", "" + PAGE_SIZE);
        ((GetCarListPresenter) mBasePresenter).doTaskGetCarList(map);
    }

    @Override
    public void doTaskMakeCode(int order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id + "");
        // Asks for a 300dp QR code in pixels, e.g. 900 on a density-3 screen.
        map.put("size", "" + DensityUtil.dip2px(getActivity(), 300));
        ((GetCarListPresenter) mBasePresenter).doTaskMakeCode(map);
    }

    @Override
    public void onResult(Object content, int code) {
        if (code == C.taskCode.CAR_GET_CAR_LIST_CODE) {
            network_unavailable_layout.setVisibility(View.GONE);
            // For list results, the response's num is pushed to the parent's tab counts before the
            // rows are merged.
            BaseResponseVo<ArrayList<RespGetCarListItemBean>, ArrayList<Integer>> respList = (BaseResponseVo) content;
            ((UiWorkFragment) getParentFragment()).updateTabNums(respList.getNum());

            mRenzStatus = respList.getRenz_status();
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            // A refresh replaces mList outright, dropping rows appended by earlier load-mores.
            if (mPage == 0)
                mList = respList.getData();
            else {
                if (respList.getData() != null)
                    mList.addAll(respList.getData());
                // A null or empty page ends paging through noneMoreData; a short but non-empty
                // page does not.
                if (respList.getData() == null || respList.getData().size() == 0) {
                    car_wdlv.noneMoreData();
                }
            }
            mAdapter.setData(mList);
            // The adapter is attached only on the first response; later responses just notify it.
            if (car_wdlv.getAdapter() == null)
                car_wdlv.setAdapter(mAdapter);
            else
                mAdapter.notifyDataSetChanged();
        } else if (code == C.taskCode.CAR_MAKE_CODE_CODE) {
            BaseResponseVo<String, Object> responseVo = (BaseResponseVo<String, Object>) content;
            // The URL goes back into the bean at the stored row. notifyDataSetChanged rebinds that
            // row, and because is_Qrcode is already true it switches to QR mode.
            mList.get(make_code_position).setQr_code_url(responseVo.getData());
            mAdapter.notifyDataSetChanged();
            lock = false;
        } else if (code == C.taskCode.CAR_GET_CAR_DETAILS_CODE) {
            BaseResponseVo vo = (BaseResponseVo) content;
            RespWaitGetCarBean detailsBean = (RespWaitGetCarBean) vo.getData();
            // Opens details only when the response succeeded and carried a bean, passing the
            // orderId and type saved at tap time. Otherwise it shows the server message or an
            // empty-data notice.
            if (detailsBean != null && vo.isSuccess()) {
                forwardDetails(detailsBean, UiWaitGetCarDetailsActivity.class, orderId, type);
            } else {
                toastInfo(detailsBean == null ? "详情页数据为空,请换台车再试。" : vo.getMessage());
            }
        }
    }

    /***
     * 字符串转换为Bitmap
     */
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes it cannot decode; either way the method
            // returns null.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public void onError(String content, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + content);
        // Each failure hides the parent's progress dialog first.
        hideDialog();
        if (taskCode == C.taskCode.CAR_DETAILS_WAIT_BID_CODE) {
            checkInvalid(content);
        } else if (taskCode == C.taskCode.CAR_MAKE_CODE_CODE) {
            // Clearing the URL and the QR flag puts the row back in photo mode, so the next toggle
            // requests the code again.
            mList.get(make_code_position).setQr_code_url("");
            mList.get(make_code_position).setIs_Qrcode(false);
            lock = false;
            checkInvalid(content);
        } else {
            // Any other task, including the list fetch, stops the pull indicators and hands
            // checkInvalid the network error view.
            car_wdlv.stopRefresh();
            car_wdlv.stopLoadMore();
            checkInvalid(content, network_unavailable_layout);
        }
    }

    @Override
    public void onComplete() {
        hideDialog();
        // Releases the toggle lock even when neither onResult nor onError has done so.
        lock = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventReloadData(RefreshWorkListEvent event) {
        // bit flag addressed to this list
        int mask = 8;
        // Example: code 12 has bit 8 set, so the list scrolls to the top and reloads; code 4 does
        // not, so the event is ignored.
        if ((event.getCode() & mask) == mask) {
            car_wdlv.setSelection(0);
            mPage = 0;
            doTaskGetCarList();
        }
    }
}
