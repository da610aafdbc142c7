/*
 * Shows the details of a transport order that is waiting for car pickup, in one of three layouts
 * picked by the integer 'type' intent extra: grab (0), direct (1) or highway (2). The order bean
 * arrives parcelled in the intent's 'bundle' extra. setInfos turns it into parallel lists of row
 * titles, read from string arrays, and row values, built by the presenter's groupString; it also
 * loads pictures with Glide and renders the pickup code as a bitmap. fillOrderInfo then hands
 * those lists to the presenter, which inflates the table rows. All clicks go through one onClick,
 * network actions go to CarWaitGetCarDetailsPresenter, and their results come back to onResult
 * keyed by task code.
 */
package com.solrino.logistics.carmodule.cardetails.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.EmptyUtils;
import com.solrino.chake.library.utils.GlideRoundTransformUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.CarUtils;
import com.solrino.logistics.carmodule.cardetails.IWaitGetCarDetailsView;
import com.solrino.logistics.carmodule.cardetails.adapter.CommonAdapter;
import com.solrino.logistics.carmodule.cardetails.adapter.MultiItemTypeAdapter;
import com.solrino.logistics.carmodule.cardetails.adapter.base.ViewHolder;
import com.solrino.logistics.carmodule.cardetails.presenter.CarWaitGetCarDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitGetCarBean;
import com.zhy.autolayout.AutoLinearLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this activity with ActivityRouter under the path pattern waitgetcar/:id/:direct.
 */
@Router("waitgetcar/:id/:direct")
public class UiWaitGetCarDetailsActivity extends BaseActivity implements IWaitGetCarDetailsView,View.OnClickListener{
    /**
     * Layout modes compared against the parsed 'type' extra. Any value other than 1 or 2 takes the
     * grab title list in setInfos, but the picture branch there tests for 0 exactly, and initData
     * changes visibility only for 1 and 2.
     */
    private static final int TYPE_GRAB = 0;
    private static final int TYPE_DIRECT = 1;
    private static final int TYPE_HIGH = 2;

   /**
    * The two contact blocks inflate the same include layout, so initView looks up their child
    * views inside each container rather than from the activity root.
    */
   private ViewGroup car_details_order_info_ic,car_details_source_info_car_ic,car_details_contact_info_car_ic,car_details_info_common_ll,car_details_source_info_common_ll,car_details_tocar_contact_info_car_ic;
   private TextView car_order_info_title,car_source_info_price,car_details_info_common_tip,car_get_car_details_store_tip_tv,car_qr_code_title,
           car_details_contact_common_title,car_get_car_contact_name,
           car_get_car_contact_tel, car_details_tocar_contact_common_title,car_get_car_tocar_contact_name,car_get_car_tocar_contact_tel,
         car_get_done_tv,car_details_bid_tip;
   private ImageView car_get_car_details_pic_info_iv,car_qr_code_iv,car_get_car_details_store_info_iv,car_details_car_direct_info_iv;
    private ViewGroup car_details_bid_tip_ll,car_qr_code_ll;
    private AutoLinearLayout car_btn_area_ll;
    private TextView car_cancel_order_iv;
    private CommonAdapter adapter;
    /**
     * Each title list is paired index by index with its value list: entry i of a titles list
     * labels entry i of its values list when fillOrderInfo hands both to the presenter.
     */
    private List<String> waitWaitGetCarTitlesList, waitWaitGetCarValuesList,waitBidDetailsSouceInfoList, waitBidDetailsSourceValuesList;
    /**
     * Placeholder 'add picture' bitmap held in the presenter's picture list. The adapter and the
     * item-click listener treat it as the add tile when the list contains it and it sits at the
     * last position.
     */
    private Bitmap mDefBitmap;
    private String orderId;
    RespWaitGetCarBean respWaitGetCarBean;
    private float totalTime;
    /**
     * Color int of base_ff5a37_color, passed to groupString as a decimal string for highlighted
     * values. It is read in initData before setInfos runs, so the org methods see the real color
     * and not the default 0.
     */
    int fontFf5a37Color;
    private CustomDialog dialog ;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_details_wait_get_car);
        // The layout must be set before initView binds views, and initData needs those views
        // already bound, so this order matters.
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        car_details_order_info_ic = findViewById(R.id.car_details_order_info_ic);
        car_details_source_info_car_ic = findViewById(R.id.car_details_source_info_car_ic);
        car_details_contact_info_car_ic = findViewById(R.id.car_details_contact_info_car_ic);
        car_details_tocar_contact_info_car_ic = findViewById(R.id.car_details_tocar_contact_info_car_ic);
        car_qr_code_ll = findViewById(R.id.car_qr_code_ll);
        car_details_bid_tip_ll = findViewById(R.id.car_details_bid_tip_ll);
        car_details_bid_tip =findViewById(R.id.car_details_bid_tip);
        // The contact title, name and tel ids repeat in both contact includes, so each lookup is
        // scoped to its own container. A search from the activity root would not tell the two
        // blocks apart.
        car_details_contact_common_title = car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_common_title);
        car_get_car_contact_name = car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_name);
        car_get_car_contact_tel = car_details_contact_info_car_ic.findViewById(R.id.car_details_contact_tel);
        car_details_tocar_contact_common_title = car_details_tocar_contact_info_car_ic.findViewById(R.id.car_details_contact_common_title);
        car_get_car_tocar_contact_name = car_details_tocar_contact_info_car_ic.findViewById(R.id.car_details_contact_name);
        car_get_car_tocar_contact_tel = car_details_tocar_contact_info_car_ic.findViewById(R.id.car_details_contact_tel);
        car_get_car_details_pic_info_iv = findViewById(R.id.car_get_car_details_pic_info_iv);
        car_details_car_direct_info_iv = findViewById(R.id.car_details_car_direct_info_iv);
        car_qr_code_iv = findViewById(R.id.car_qr_code_iv);
        car_get_car_details_store_info_iv = findViewById(R.id.car_get_car_details_store_info_iv);
        car_cancel_order_iv = findViewById(R.id.car_cancel_order_iv);
        // The order and source sections also share one include layout, so the same title and list
        // ids are found once under each container.
        car_order_info_title = car_details_order_info_ic.findViewById(R.id.car_details_info_common_title);
            car_details_info_common_ll = car_details_order_info_ic.findViewById(R.id.car_details_info_common_ll);
        car_details_source_info_common_ll = car_details_source_info_car_ic.findViewById(R.id.car_details_info_common_ll);
        car_details_info_common_tip = car_details_order_info_ic.findViewById(R.id.car_details_info_common_tip);
        car_source_info_price = car_details_source_info_car_ic.findViewById(R.id.car_details_info_common_title);
        car_get_car_details_store_tip_tv = findViewById(R.id.car_get_car_details_store_tip_tv);
        car_qr_code_title = findViewById(R.id.car_qr_code_title);
        car_get_done_tv = findViewById(R.id.car_get_done_tv);
        car_btn_area_ll = findViewById(R.id.car_btn_area_ll);
        // Only the contact block titles differ between the two includes; their names and numbers
        // are filled later in setInfos.
        car_details_contact_common_title.setText(getResources().getString(R.string.car_details_get_car_act_title));
        car_details_tocar_contact_common_title.setText(getResources().getString(R.string.car_details_get_car_tocar_act_title));
    }

    @Override
    public void initListener() {
        car_cancel_order_iv.setOnClickListener(this);
        base_back_iv.setOnClickListener(this);
        car_get_car_details_pic_info_iv.setOnClickListener(this);
        car_get_car_details_store_info_iv.setOnClickListener(this);
        car_get_car_contact_tel.setOnClickListener(this);
        car_get_car_tocar_contact_tel.setOnClickListener(this);
        car_get_done_tv.setOnClickListener(this);
        car_details_car_direct_info_iv.setOnClickListener(this);
        // The tip opens the highway waybill dialog. setInfos makes it visible for the highway
        // type.
        car_details_info_common_tip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Order id sent with every presenter request made from this screen.
        orderId=getIntent().getStringExtra("id");
        // Both tel views share the id car_details_contact_tel because they come from the same
        // include. These tags are what onClick uses to choose the out telephone ('get') or the in
        // telephone.
        car_get_car_contact_tel.setTag("get");
        car_get_car_tocar_contact_tel.setTag("to");
        // The bean must arrive under 'detailsBean' inside a 'bundle' extra. If that bundle is
        // absent this line throws, and setInfos also dereferences the bean without a null check.
        respWaitGetCarBean = getIntent().getBundleExtra("bundle").getParcelable("detailsBean");
        // The 'type' extra must be a decimal string; a missing or non-numeric value makes parseInt
        // throw.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        //初始化presenter
        mBasePresenter = new CarWaitGetCarDetailsPresenter(mContext, this);
        //初始化默认图片
        mDefBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_pic_add);
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList().add(mDefBitmap);
        // Section titles are set once here. Later detail refreshes only rebuild the rows beneath
        // them.
        car_order_info_title.setText(getResources().getString(R.string.car_details_bid_order_info_title));
        car_source_info_price.setText(getResources().getString(R.string.car_details_bid_source_info_title));

        //初始化adapter
        adapter = initAdapter();
        // The presenter and the placeholder already exist at this point, because the adapter is
        // built over the presenter's picture list.
        adapter.setOnItemClickListener(onItemClickListener);
        ((RecyclerView) findViewById(R.id.car_x_pic_rv)).setAdapter(adapter);

        //获取公共的颜色字段
        fontFf5a37Color = ContextCompat.getColor(mContext, R.color.base_ff5a37_color);

        // Direct waybills hide the button area and the grab-style car and store pictures, and show
        // the single car picture and the second contact block. Type 0 keeps the layout defaults.
        if(type==TYPE_DIRECT){//直提运单
            car_btn_area_ll.setVisibility(View.GONE);
            car_get_car_details_pic_info_iv.setVisibility(View.GONE);
            car_get_car_details_store_info_iv.setVisibility(View.GONE);
            car_get_car_details_store_tip_tv.setVisibility(View.GONE);
            car_details_car_direct_info_iv.setVisibility(View.VISIBLE);
            car_details_tocar_contact_info_car_ic.setVisibility(View.VISIBLE);
            car_details_bid_tip.setText(getResources().getString(R.string.car_details_wait_get_car_direct_tip));
        }else if(type==TYPE_HIGH){//高速运单
            car_get_car_details_pic_info_iv.setVisibility(View.GONE);
            car_get_car_details_store_info_iv.setVisibility(View.GONE);
            car_get_car_details_store_tip_tv.setVisibility(View.GONE);
            car_details_car_direct_info_iv.setVisibility(View.VISIBLE);
            car_details_contact_info_car_ic.setVisibility(View.GONE);
            car_details_tocar_contact_info_car_ic.setVisibility(View.VISIBLE);
            car_details_bid_tip.setText(getResources().getString(R.string.car_details_wait_get_car_high_tip));
        }

        // setInfos must run before fillOrderInfo because it rebuilds the lists that fillOrderInfo
        // reads. onResult repeats the same pair of calls after a detail refresh.
        setInfos();

        fillOrderInfo();

        base_title_tv.setText("待提车详情页");
    }

    /**
     * 初始化adapter
     * @return
     */
    private CommonAdapter initAdapter() {
         // The adapter is given the presenter's picture list, which is why the presenter and the
         // placeholder are set up earlier in initData.
         adapter = new CommonAdapter<Bitmap>(this, R.layout.car_add_pic_item, ((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList()) {
             @Override
             public void setHasStableIds(boolean hasStableIds) {
                 super.setHasStableIds(hasStableIds);
             }

             @Override
             protected void convert(ViewHolder holder, Bitmap pic, int pos) {
                 holder.setImageBitmap(R.id.car_display_pic, pic);
                 // The delete button is hidden only on the placeholder tile, that is, when the
                 // list holds mDefBitmap and this is the last position. For example, with two
                 // photos plus the placeholder (size 3), position 2 hides the button while
                 // positions 0 and 1 show it.
                 if (((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList().contains(mDefBitmap) && ((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList().size() - 1 == pos) {
                     holder.getView(R.id.car_display_pic_del).setVisibility(View.GONE);
                 } else {
                     holder.getView(R.id.car_display_pic_del).setVisibility(View.VISIBLE);
                 }
                 //将对象放入控件的tag域中去
                 holder.getView(R.id.car_display_pic_del).setTag(pic);
                 holder.getView(R.id.car_display_pic_del).setOnClickListener(UiWaitGetCarDetailsActivity.this);
             }
         };
        return adapter;
    }




    /**
     * presenter与activity的断开
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and then stops its countdown, both after the base class teardown.
        mBasePresenter.doDestroy();
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).destoryCountTime();
    }

    /**
     * 请求结果处理回调
     *
     * @param content
     * @param code
     */
    @Override
    public void onResult(Object content, int code) {
        // Dispatches on the task code; codes not listed here are ignored.
        switch (code) {
            case C.taskCode.CAR_GET_CAR_DETAILS_CODE://获取详情
                BaseResponseVo baseVo=(BaseResponseVo)content;
                // A detail refresh replaces the bean, then rebuilds the lists and tables in the
                // same order as initData.
                respWaitGetCarBean = (RespWaitGetCarBean)baseVo.getData();
                setInfos();
                fillOrderInfo();
                break;
            case C.taskCode.UPLOAD_IMG_CODE://文件上传
                BaseResponseVo imgBaseVo=(BaseResponseVo)content;
                BaseResponseUploadVo imgVo =(BaseResponseUploadVo)imgBaseVo.getData();
                String url = imgVo.getUrl();
                // Only a null or empty url is reported. A non-empty url causes no UI change here.
                if(url==null||"".equals(url)){
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort("图片上传异常，请重试");
                }
                break;
            case C.taskCode.CAR_CANCEL_GET_CAR_DETAILS_CODE://取消运单
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort("取消成功");
                // Posts a RefreshWorkListEvent with flag value 8 | 1 = 9, then closes this screen.
                EventBus.getDefault().post(new RefreshWorkListEvent(8 | 1,null));
                UiWaitGetCarDetailsActivity.this.finish();
                break;
            case C.taskCode.CAR_DIRECT_GET_CAR_DETAILS_DONE_CODE://提车完成
                BaseResponseVo doneResponse = (BaseResponseVo)content;
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(doneResponse.getMessage());
                // Same pattern after pickup completion, with 8 | 4 = 12. The toast shows the
                // response's own message.
                EventBus.getDefault().post(new RefreshWorkListEvent(8 | 4,null));
                UiWaitGetCarDetailsActivity.this.finish();
                break;
        }
    }

    /**
     * 请求错误结果
     *
     * @param content
     * @param code
     */
    @Override
    public void onError(String content, int code) {
        // The error text goes to the base class checkInvalid; nothing on this screen is reset, so
        // the current details stay on screen.
        checkInvalid(content);
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        Object tag =null;
        int viewId = v.getId();
        // initListener registers base_back_iv; this branch closes the screen for a view whose id
        // is base_left_iv.
        if (viewId ==R.id.base_left_iv) {
            finish();
        } else if (R.id.car_display_pic_del == viewId) {
            ((CarWaitGetCarDetailsPresenter) mBasePresenter).onclickDelPic(v, adapter, mDefBitmap);
        } else if (viewId ==R.id.car_cancel_order_iv) {
                // Cancelling always goes through a confirmation dialog; the request is sent only
                // from its confirm button.
                showConfirmCancelDialog();
        } else if (viewId ==R.id.car_get_car_details_pic_info_iv||viewId ==R.id.car_details_car_direct_info_iv) {
            // Shared by the grab car picture and the direct/highway car picture, and each passes
            // itself as the source view. The picture is enlarged only when a non-empty URL exists.
            if(respWaitGetCarBean!=null&&respWaitGetCarBean.getCar_pic_url()!=null&&respWaitGetCarBean.getCar_pic_url().length()!=0){
                toBigShow((ImageView) v,respWaitGetCarBean.getCar_pic_url());
            }
        }else if(viewId ==R.id.car_get_car_details_store_info_iv){//放大门店照片

            // Enlarges the store picture under the same non-empty URL rule.
            if (respWaitGetCarBean != null && respWaitGetCarBean.getShop_pic_url() != null && respWaitGetCarBean.getShop_pic_url().length() != 0) {
                toBigShow(car_get_car_details_store_info_iv, respWaitGetCarBean.getShop_pic_url());
            }
        } else if(viewId==R.id.car_details_contact_tel){//打电话
            // The tag tells the two tel views apart. 'get' with an out number dials that number;
            // any other case that has an in number dials the in number.
            tag = v.getTag();
            String tagStr = String.valueOf(tag);
            if(respWaitGetCarBean!=null&&respWaitGetCarBean.getOut_telphone()!=null&&tagStr.equals("get")){
                callPhone(respWaitGetCarBean.getOut_telphone());
            } else if(respWaitGetCarBean!=null&&respWaitGetCarBean.getIn_telphone()!=null){
                callPhone(respWaitGetCarBean.getIn_telphone());
            }
        }else if(viewId==R.id.car_get_done_tv){//提车完成
            // Completion is sent at once, with no confirmation. Its result arrives in onResult
            // under the done code, which posts the refresh event and finishes.
            doDiretDoneGetCarDetails();
        }else if(viewId==R.id.car_details_info_common_tip){
            // Shows the highway waybill explanation dialog from CarUtils.
            CarUtils.showHighWaybillDialog(mContext);
        }
    }

    /**
     * Rebuilds every title and value list from respWaitGetCarBean, so it runs at start and again
     * after each detail refresh. The bean must be non-null when it runs.
     */
    private void setInfos() {
        if(type==TYPE_DIRECT){//直提
            // Titles are re-read from resources on every call. Because the grab branch may remove
            // the first title, a repeat call starts again from the full array instead of removing
            // a second entry.
            waitWaitGetCarTitlesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_arr_direct_wait_get_car_details)));
        } else if(type==TYPE_HIGH){//高速
            waitWaitGetCarTitlesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_arr_high_wait_get_car_details)));

        }else{
            waitWaitGetCarTitlesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_get_car_details)));
        }
        // Only type 0 fills the separate car and store picture views. Other types put the car
        // picture into the direct picture view, which initData made visible for types 1 and 2.
        if(type==TYPE_GRAB){
            if(respWaitGetCarBean.getCar_pic_url()!=null&&respWaitGetCarBean.getCar_pic_url().length()>0) {
                // Each image is decoded at 333x222 and rounded by GlideRoundTransformUtils with
                // 16. The SimpleTarget places the bitmap on the view itself when it is ready.
                Glide.with(mContext).load(respWaitGetCarBean.getCar_pic_url())
                        .asBitmap()
                        .override(333, 222)
                        .transform(new GlideRoundTransformUtils(mContext,16))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                car_get_car_details_pic_info_iv.setImageBitmap(resource);
                            }

                        });
            }
            if(respWaitGetCarBean.getShop_pic_url()!=null&&respWaitGetCarBean.getShop_pic_url().length()>0) {
                Glide.with(mContext).load(respWaitGetCarBean.getShop_pic_url())
                        .asBitmap()
                        .override(333, 222)
                        .transform(new GlideRoundTransformUtils(mContext,16))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                car_get_car_details_store_info_iv.setImageBitmap(resource);
                            }

                        });
            }
        }else{
            if(respWaitGetCarBean.getCar_pic_url()!=null&&respWaitGetCarBean.getCar_pic_url().length()>0) {
                Glide.with(mContext).load(respWaitGetCarBean.getCar_pic_url())
                        .asBitmap()
                        .override(333, 222)
                        .transform(new GlideRoundTransformUtils(mContext,16))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                car_details_car_direct_info_iv.setImageBitmap(resource);
                            }

                        });
            }
        }


         // Values start empty on each call. The branch below appends them in the order of the
         // chosen title array.
         waitWaitGetCarValuesList= new ArrayList<>();


        if(type==TYPE_DIRECT){//直提运单
            orgDirectOrderInfo();
        }else if(type==TYPE_HIGH){//高速
            car_details_info_common_tip.setVisibility(View.VISIBLE);
            orgHighOrderInfo();
        }else{//抢单
            //进行订单信息的类型划分
            if(respWaitGetCarBean.getOrder_id_zb()!=null&&respWaitGetCarBean.getOrder_id_zb().length()>0) {
                // Grab orders list the zb order id first when it is present. When it is absent,
                // that title is dropped with remove(0) so titles and values stay aligned: with no
                // zb id, orgOrderInfo's nine values meet the array minus its first title.
                waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getOrder_id_zb(), "", ""));
            }else{
                waitWaitGetCarTitlesList.remove(0);
            }
            orgOrderInfo();
        }
        //车源信息的组织

        if(type==TYPE_HIGH){
            // Highway source rows carry only the car name, under their own title array. Other
            // types add the car number as a second row.
            waitBidDetailsSouceInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_high_details));
            waitBidDetailsSourceValuesList = new ArrayList<>();
            waitBidDetailsSourceValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getCar_name(), "", ""));
        }else{
            waitBidDetailsSouceInfoList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_details));
            waitBidDetailsSourceValuesList = new ArrayList<>();
            waitBidDetailsSourceValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getCar_name(), "", ""));
            waitBidDetailsSourceValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getCar_no(), "", ""));
        }

        // Contact texts are set even when null. Tel views are switched to visible only when
        // non-empty and are never hidden here, so otherwise their visibility comes from the
        // layout.
        car_get_car_contact_name.setText(respWaitGetCarBean.getOut_contacts());
        car_get_car_contact_tel.setText(respWaitGetCarBean.getOut_telphone());
        if(!EmptyUtils.isEmpty(respWaitGetCarBean.getOut_telphone())){
            car_get_car_contact_tel.setVisibility(View.VISIBLE);
        }
        car_get_car_tocar_contact_name.setText(respWaitGetCarBean.getIn_contacts());
        car_get_car_tocar_contact_tel.setText(respWaitGetCarBean.getIn_telphone());
        if(!EmptyUtils.isEmpty(respWaitGetCarBean.getIn_telphone())){
            car_get_car_tocar_contact_tel.setVisibility(View.VISIBLE);
        }

        // The presenter converts the pickup code string into a bitmap, and it is shown only when
        // the code is non-empty; otherwise the QR view keeps its current image.
        String code = respWaitGetCarBean.getCode();
        if(code!=null&&code.length()>0) {
            car_qr_code_iv.setImageBitmap(((CarWaitGetCarDetailsPresenter) mBasePresenter).stringtoBitmap(code));
        }
    }



    /**
     * 组织抢单订单信息
     */
    private void orgOrderInfo() {

        // Appends nine grab values in title order. The two time limits carry the highlight color,
        // passed as a decimal string.
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getJz_order_long(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getCreate_time(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getAdd_score_get_time(), String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getThe_last_get_time(), String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getOut_province_name()+"  "+respWaitGetCarBean.getOut_city_name(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getIn_province_name()+"  "+respWaitGetCarBean.getIn_city_name(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getGet_car_addr(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getTo_addr(), "", ""));
        // Fees are summed as floats and each is shown truncated to int. For example, transfer
        // 1200.7 and info 99.6 give a total of 1300.3, shown as 1300, 1200 and 99.
        float transferFee = respWaitGetCarBean.getTransfer_fee();
        float infoFee = respWaitGetCarBean.getInfo_fee();
        float totalFee = transferFee+infoFee;
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( String.format(getResources().getString(R.string.car_details_transfer_fee),String.valueOf((int)totalFee),String.valueOf((int)transferFee),String.valueOf((int)infoFee)), "", "true"));
    }

    /**
     * 组织直提订单信息
     */
    private void orgDirectOrderInfo() {

        // Eight direct values, with the planned pickup time and the total fee highlighted. The fee
        // is written as '¥ ' plus String.valueOf plus '元', with no rounding.
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getJz_order_long(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getTask_get_time(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getPlan_get_car_time(), String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getOut_province_name()+"  "+respWaitGetCarBean.getOut_city_name(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getIn_province_name()+"  "+respWaitGetCarBean.getIn_city_name(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getGet_car_addr(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getTo_addr(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString("¥ "+String.valueOf(respWaitGetCarBean.getTotal_fee())+"元", String.valueOf(fontFf5a37Color), ""));
    }



    /**
     * 高速订单信息的组织
     */
    private void orgHighOrderInfo() {
        // Nine highway values, starting with transfer days and reward. Unlike the other two types,
        // it has no pickup address row.
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getTransfer_time()+"天", String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getReward_money()+"元", String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getJz_order_long(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getPlan_get_car_time(), String.valueOf(fontFf5a37Color), ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getCreate_time(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString(respWaitGetCarBean.getOut_province_name()+"  "+respWaitGetCarBean.getOut_city_name(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getIn_province_name()+"  "+respWaitGetCarBean.getIn_city_name(),"",""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString( respWaitGetCarBean.getTo_addr(), "", ""));
        waitWaitGetCarValuesList.add(((CarWaitGetCarDetailsPresenter) mBasePresenter).groupString("¥ "+String.valueOf(respWaitGetCarBean.getTotal_fee())+"元", String.valueOf(fontFf5a37Color), ""));
    }

    /**
     * 填充订单
     */
    @Override
    public void fillOrderInfo() {
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).fillOrderInfo(car_details_info_common_ll, R.layout.car_details_table_common_item, waitWaitGetCarTitlesList, waitWaitGetCarValuesList,null,null);
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).fillOrderInfo(car_details_source_info_common_ll, R.layout.car_details_table_common_item, waitBidDetailsSouceInfoList,waitBidDetailsSourceValuesList,null,null);

    }

    @Override
    public void doGetCarDetails() {
        // Fetches details with an empty parameter map plus the order id. The data is applied in
        // onResult under the details code.
        HashMap<String,String> params = new HashMap<>();
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).doTaskWaitGetCarBid(params,orderId);
    }

    @Override
    public void doCancelGetCarDetails(){
        // Sends the cancel request for this order id. Its success toast, refresh event and finish
        // are in onResult.
        HashMap<String,String> params = new HashMap<>();
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).doCancelGetCarDetails(params,orderId);
    }

    @Override
    public void doDiretDoneGetCarDetails(){
        // Sends the pickup-completion request for this order id with an empty parameter map.
        HashMap<String,String> params = new HashMap<>();
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).doDiretDoneGetCarDetails(params,orderId);
    }

    /**
     * 调用系统相册-选择图片
     * 参数：返回的REQUEST_CODE码
     */
    @Override
    public void pickSysPhoto(int requestCode) {
        // Opens the system picker for any image type from external media. The result comes back to
        // onActivityResult with the same request code.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用系统摄像头
     * 参数：File uri, 返回的REQUEST_CODE码
     */
    @Override
    public void takeSysCamera(Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Asks the camera for orientation 0 and for the photo to be written to the supplied uri.
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //交给presenter处理拍照/选图结果
        ((CarWaitGetCarDetailsPresenter) mBasePresenter).doPhoto(requestCode, resultCode, data, adapter);
        // The presenter handles the photo result, with the adapter, before the base class sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showConfirmCancelDialog(){

        // An open dialog is dismissed and dropped first, so repeated taps never stack two
        // confirmation dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        SpannableString ss = new SpannableString("请确认是否取消车辆运输？\n提示：\n1. 如是您的原因不能运输此车，取消订单将扣除相应的信息费\n2. 如是委托方的原因不能运输此车，请联系物流部，不扣取信息费");
        AbsoluteSizeSpan titiSpan = new AbsoluteSizeSpan(16,true);
        // The title sentence, indices 0 to 10, is sized 16dp. From index 12 to the end, the text
        // is sized 14dp and takes the highlight color.
        ss.setSpan(titiSpan,0,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan tipSpan = new AbsoluteSizeSpan(14,true);
        ss.setSpan(tipSpan,12,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.base_ff5a37_color));
        ss.setSpan(colorSpan,12,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Builds the confirmation dialog; confirming sends the cancel request, and either button
        // dismisses it.
        dialog = new CustomDialog.Builder().createDialog(this)
                .setTitle("提示框")
                .setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT)
                .setMsg(ss)
                .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The request is sent before the dialog closes; the outcome is handled in
                        // onResult.
                        doCancelGetCarDetails();
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .build();
    }

     /**
      * A tap on the last item while the placeholder is in the list opens the presenter's picture
      * alert. Taps on real photos do nothing.
      */
     private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
            if (((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList().size() - 1 == position && ((CarWaitGetCarDetailsPresenter) mBasePresenter).getPicList().contains(mDefBitmap)) {
                ((CarWaitGetCarDetailsPresenter) mBasePresenter).showAlerts();
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

}
