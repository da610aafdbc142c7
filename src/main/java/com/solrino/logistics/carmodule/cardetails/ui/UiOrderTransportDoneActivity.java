/*
 * Shows the details page for a car transport order that was delivered or failed, with the order
 * info table, car source table, contacts, score history and deposit history. initData reads the
 * order id, numeric type, done/fail flag, a parcelled detail bean and the money and score lists
 * from the launching intent. It then shows or hides sections by type, and setInfos turns the data
 * into parallel title and value string lists. fillOrderInfo passes those lists to
 * CarDoneTransPresenter, which draws the tables. onResult swaps in a server response and runs the
 * same two steps again, so setInfos must always run before fillOrderInfo.
 */
package com.solrino.logistics.carmodule.cardetails.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseForParamsVo;
import com.solrino.chake.library.utils.EmptyUtils;
import com.solrino.chake.library.utils.GlideRoundTransformUtils;
import com.solrino.chake.library.utils.ImageUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.CarUtils;
import com.solrino.logistics.carmodule.cardetails.IDoneTransDetailsView;
import com.solrino.logistics.carmodule.cardetails.presenter.CarDoneTransPresenter;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneDetailsData;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneMoneyData;
import com.solrino.logistics.carmodule.cardetails.resp.RespOrderDoneScoreData;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 运达完成或运达失败 的详情
 **/
@Router("doneorder/:id/:doneOrFailFlag/:direct")
public class UiOrderTransportDoneActivity extends BaseActivity implements IDoneTransDetailsView, View.OnClickListener {
    /**
     * Order type codes compared against the "type" intent extra; any value other than 1 or 2 takes
     * the grab branches for titles and info rows.
     */
    private static final int TYPE_DIRECT = 1;
    private static final int TYPE_HIGH = 2;
    private static final int TYPE_GRAB = 0;
    /**
     * Each values list is paired with the titles list of the same name; setInfos rebuilds all of
     * them from scratch on every call, so repeated calls never pile up rows.
     */
    private List<String> carOrderInfoValuesList;
    private List<String> ratingscoreValuesList;
    private List<String> depositValuesList;
    private List<String> orderDoneInfoValuesList;
    private List<String> carOrderInfoTitlesList;
    private List<String> ratingscoreTitlesList;
    private List<String> depositTitlesList;
    private List<String> orderDoneInfoTitlesList;

    private ViewGroup car_done_order_info_ll;
    private ViewGroup car_done_car_source_info_ll;
    private ViewGroup car_details_done_out_contact_ic; // 交车联系人
    private ViewGroup car_details_done_in_contact_ic;//提车联系人

    private ViewGroup car_done_details_ratingscore_ll;
    private ViewGroup car_done_details_deposit_ll;

    private ImageView car_done_details_pic_info_iv;
    private ImageView car_done_details_store_info_iv;

    private TextView car_done_details_deposit_title_tv;
    private TextView car_done_details_ratingscore_title_tv;
    private TextView car_done_details_store_tip_tv;

    private ImageView car_details_car_direct_info_iv;

    private TextView car_details_info_common_tip;//温馨提示

    private TextView car_done_out_title;
    private TextView car_done_in_title;

    private TextView car_done_out_name;
    private TextView car_done_out_tel;
    private TextView car_done_in_name;
    private TextView car_done_in_tel;

    private String orderId;
    private int type;
    private int doneOrFailFlag = 1; // 0 == 运达失败 1 == 运达完成

    /**
     * Colour ints resolved once by getColorValue and then embedded as decimal text in the row
     * strings, so they must be loaded before setInfos runs.
     */
    private int fontFf5a37Color;
    private int scorePositiveColor;// 加：正数
    private int backSingleColor;
    private int backDoubleColor;
    private int oneFontColor;
    private int twoFontColor;
    private RespOrderDoneDetailsData dataBean;
    private int font4a4a4a_color;//账号
    private int fontff9600_color;

    /**
     * Deposit and score history shown as three-column tables; filled from the intent bundle first
     * and replaced by the lists in a server response.
     */
    private ArrayList<RespOrderDoneMoneyData> moneys;
    private ArrayList<RespOrderDoneScoreData> scores;

    /**
     * Intent extra keys matching the route placeholders; the done/fail key decides the page title
     * and whether a failure reason row is added.
     */
    private static final String ROUTER_DATA_ID = "id";
    private static final String ROUTER_DOWN_STATUS = "doneOrFailFlag";//传递标记状态

    private float totalTime;//运达总时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout, then view lookup, then listeners, then data: initListener needs the views from
        // initView, and initData fills those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_details_order_trans_done);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // The contact text views are looked up inside the two included contact blocks, because
        // both blocks reuse the same child ids.
        car_done_order_info_ll = findViewById(R.id.car_done_order_info_ll);
        car_done_car_source_info_ll = findViewById(R.id.car_done_car_source_info_ll);
        car_details_done_out_contact_ic = findViewById(R.id.car_details_done_out_contact_ic);
        car_details_done_in_contact_ic = findViewById(R.id.car_details_done_in_contact_ic);
        car_details_info_common_tip = findViewById(R.id.car_details_info_common_tip);

        car_done_details_ratingscore_ll = findViewById(R.id.car_done_details_ratingscore_ll);
        car_done_details_deposit_ll = findViewById(R.id.car_done_details_deposit_ll);

        car_done_details_pic_info_iv = findViewById(R.id.car_done_details_pic_info_iv);
        car_done_details_store_info_iv = findViewById(R.id.car_done_details_store_info_iv);
        car_details_car_direct_info_iv = findViewById(R.id.car_details_car_direct_info_iv);

        car_done_details_deposit_title_tv = findViewById(R.id.car_done_details_deposit_title_tv);
        car_done_details_ratingscore_title_tv = findViewById(R.id.car_done_details_ratingscore_title_tv);
        car_done_details_store_tip_tv = findViewById(R.id.car_done_details_store_tip_tv);

        car_done_out_title = car_details_done_out_contact_ic.findViewById(R.id.car_details_contact_common_title);
        car_done_in_title = car_details_done_in_contact_ic.findViewById(R.id.car_details_contact_common_title);
        car_done_out_name = car_details_done_out_contact_ic.findViewById(R.id.car_details_contact_name);
        car_done_out_tel = car_details_done_out_contact_ic.findViewById(R.id.car_details_contact_tel);
        car_done_in_name = car_details_done_in_contact_ic.findViewById(R.id.car_details_contact_name);
        car_done_in_tel = car_details_done_in_contact_ic.findViewById(R.id.car_details_contact_tel);
    }

    @Override
    public void initListener() {
        base_back_iv.setOnClickListener(this);
        car_done_details_pic_info_iv.setOnClickListener(this);
        car_done_details_store_info_iv.setOnClickListener(this);
        car_details_car_direct_info_iv.setOnClickListener(this);
        car_done_out_tel.setOnClickListener(this);
        car_done_in_tel.setOnClickListener(this);
        car_details_info_common_tip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both the type extra and the bundle are required: Integer.valueOf throws
        // NumberFormatException when "type" is absent, and a missing bundle fails on
        // getParcelable.
        orderId = getIntent().getStringExtra(ROUTER_DATA_ID);
        type = Integer.valueOf(getIntent().getStringExtra("type"));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        dataBean = bundle.getParcelable("detailsBean");

        // The presenter is created before any groupString or fill call, since setInfos and
        // fillOrderInfo cast mBasePresenter to CarDoneTransPresenter.
        mBasePresenter = new CarDoneTransPresenter(mContext, this);

        // Both picture views first show the default area image with corners rounded at radius 10;
        // Glide later replaces it when a URL exists.
        Bitmap bmp = ImageUtils.getBitmap(getResources(), R.drawable.car_details_pic_area_def);
        car_done_details_pic_info_iv.setImageBitmap(ImageUtils.toRoundCorner(bmp, 10));
        car_done_details_store_info_iv.setImageBitmap(ImageUtils.toRoundCorner(bmp, 10));

        base_title_tv.setText(getResources().getString(R.string.car_details_bid_title));

        // A missing flag extra yields 0, so the page falls back to the failure layout even though
        // the field starts at 1.
        doneOrFailFlag = getIntent().getStringExtra(ROUTER_DOWN_STATUS) == null ? 0 : Integer.valueOf(getIntent().getStringExtra(ROUTER_DOWN_STATUS));
        if (doneOrFailFlag == 0) {//运达失败
            base_title_tv.setText("运达失败详情页");
        } else {//运达成功
            base_title_tv.setText("运达完成详情页");
            //显示提车联系人
            car_details_done_in_contact_ic.setVisibility(View.VISIBLE);
        }

        car_done_out_title.setText(getResources().getString(R.string.car_details_get_car_act_title));//寄车联系人
        car_done_in_title.setText(type == TYPE_HIGH ? "运达联系人" : getResources().getString(R.string.car_details_in_car_act_title));//运达联系人

        //只有抢单时候才显示租赁公司相关的信息
        if (type == TYPE_DIRECT) {
            car_done_details_deposit_ll.setVisibility(View.GONE);
            car_done_details_deposit_title_tv.setVisibility(View.GONE);
            car_done_details_ratingscore_ll.setVisibility(View.GONE);
            car_done_details_ratingscore_title_tv.setVisibility(View.GONE);
            car_done_details_store_info_iv.setVisibility(View.GONE);
            car_done_details_store_tip_tv.setVisibility(View.GONE);
            car_done_details_pic_info_iv.setVisibility(View.GONE);

            car_details_car_direct_info_iv.setVisibility(View.VISIBLE);
        } else if (type == TYPE_HIGH) {
            car_done_details_ratingscore_ll.setVisibility(View.GONE);
            car_done_details_ratingscore_title_tv.setVisibility(View.GONE);
            car_done_details_store_info_iv.setVisibility(View.GONE);
            car_done_details_store_tip_tv.setVisibility(View.GONE);
            car_done_details_pic_info_iv.setVisibility(View.GONE);

            car_details_car_direct_info_iv.setVisibility(View.VISIBLE);

            //去掉交车联系人
            car_details_done_out_contact_ic.setVisibility(View.GONE);
        }

        // The bundle is read again here, so these lists come from the same bundle as the detail
        // bean.
        moneys = getIntent().getBundleExtra("bundle").getParcelableArrayList("moneys");
        scores = getIntent().getBundleExtra("bundle").getParcelableArrayList("scores");

        getColorValue();
        setInfos();
        fillOrderInfo();
    }

    /**
     * Both the first and third column text use the same 666666 colour; the header row uses 333333
     * instead, fetched directly in setInfos.
     */
    private void getColorValue() {
        fontFf5a37Color = ContextCompat.getColor(mContext, R.color.base_ff5a37_color);
        scorePositiveColor = ContextCompat.getColor(mContext, R.color.base_00bb41_color);
        backSingleColor = ContextCompat.getColor(mContext, R.color.base_ffffff_color);
        backDoubleColor = ContextCompat.getColor(mContext, R.color.base_f4fbff_color);
        oneFontColor = ContextCompat.getColor(mContext, R.color.base_666666_color);
        twoFontColor = ContextCompat.getColor(mContext, R.color.base_666666_color);
        font4a4a4a_color = ContextCompat.getColor(mContext, R.color.base_4a4a4a_color);
        fontff9600_color = ContextCompat.getColor(mContext, R.color.base_ff9600_color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only after the base class teardown; it exists from initData
        // onward.
        mBasePresenter.doDestroy();
    }

    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            // A finished-transport response replaces the bean and both history lists, then
            // rebuilds and redraws the tables. Visibility choices made in initData are not redone,
            // so a changed type would keep the old layout.
            case C.taskCode.CAR_WORK_SUMMARY_FINISH_TRANS_CODE:
                BaseResponseForParamsVo respVo = (BaseResponseForParamsVo) content;
                dataBean = (RespOrderDoneDetailsData) respVo.getData();
                moneys = (ArrayList) respVo.getMoney();
                scores = (ArrayList) respVo.getScore();
                setInfos();
                fillOrderInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String content, int code) {
        // Errors are only passed to checkInvalid with the message; the current tables stay as they
        // are.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Rounds a bitmap's corners with radius 14. It paints a black rounded rectangle on a
     * transparent ARGB_8888 canvas of the same size, then draws the source with SRC_IN so only
     * pixels inside that shape survive. Any exception, for example from a null input, returns the
     * input unchanged.
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            final float round = 14;
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent so the area outside the rounded rectangle
            // stays see-through after SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rectF, round, round, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, rect, paint);
        } catch (Exception e) {
            return bitmap;
        }
        return output;
    }

    @Override
    public void onClick(View v) {
        // Both picture views open the same car picture; each picture branch returns early when the
        // bean or its URL is null or empty, so an empty tap does nothing.
        int id = v.getId();
        if (R.id.base_left_iv == id) {
            finish();
        } else if (R.id.car_done_details_pic_info_iv == id
                || R.id.car_details_car_direct_info_iv == id) {//车辆信息图片
            if (null == dataBean
                    || null == dataBean.getCar_pic_url()
                    || dataBean.getCar_pic_url().length() == 0) return;
            toBigShow((ImageView) v, dataBean.getCar_pic_url());
        } else if (R.id.car_done_details_store_info_iv == id) {  //门店图片
            if (null == dataBean
                    || null == dataBean.getShop_pic_url()
                    || dataBean.getShop_pic_url().length() == 0) return;

            toBigShow(car_done_details_store_info_iv, dataBean.getShop_pic_url());
        } else if (R.id.car_details_contact_tel == id) { // 拨打电话
            String tag = (String) v.getTag();
            if (tag.equals("get")) { // 获取交车联系人手机
                callPhone(dataBean.getOut_telphone());
            } else if (tag.equals("to")) { // 获取提车联系人手机
                callPhone(dataBean.getIn_telphone());
            }
        } else if (R.id.car_details_info_common_tip == id) {//高速温馨提示
            // The tip view is only made visible for high orders in setInfos, so this dialog is
            // reachable only there.
            CarUtils.showHighWaybillDialog(mContext);
        }
    }

    private void setInfos() {
        // Copying the string array into an ArrayList makes the titles list resizable, which the
        // remove(0) and the failure-reason add below need.
        if (type == TYPE_DIRECT) {
            orderDoneInfoTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.car_arr_direct_order_done_info_details)));
        } else if (type == TYPE_HIGH) {
            orderDoneInfoTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.car_arr_high_order_done_info_details)));
        } else {
            orderDoneInfoTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.car_arr_order_done_info_details)));
        }
        //填充抢单图片
        if (type == TYPE_GRAB) {//抢单
            if (null != dataBean.getCar_pic_url() && dataBean.getCar_pic_url().length() > 0) {
                Glide.with(mContext).load(dataBean.getCar_pic_url()).asBitmap().override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_done_details_pic_info_iv.setImageBitmap(resource);
                    }
                });
            }
            if (null != dataBean.getShop_pic_url() && dataBean.getShop_pic_url().length() > 0) {
                Glide.with(mContext).load(dataBean.getShop_pic_url()).asBitmap().override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_done_details_store_info_iv.setImageBitmap(resource);
                    }
                });
            }
        } else {//是直发或者是高速
            if (null != dataBean.getCar_pic_url() && dataBean.getCar_pic_url().length() > 0) {
                Glide.with(mContext).load(dataBean.getCar_pic_url()).asBitmap().override(333, 222).transform(new GlideRoundTransformUtils(mContext, 16)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        car_details_car_direct_info_iv.setImageBitmap(resource);
                    }
                });
            }
        }
        // Each type appends its values in the same order as its title array, so the two lists line
        // up by position.
        orderDoneInfoValuesList = new ArrayList<String>();
        if (type == TYPE_DIRECT) {
            // 直发订单有
            orgDirectOrderInfo();
        } else if (type == TYPE_HIGH) {
            car_details_info_common_tip.setVisibility(View.VISIBLE);//显示温馨提示
            orgHighOrderInfo();
        } else {
            // 抢单有
            if (null != dataBean.getOrder_id_zb() && dataBean.getOrder_id_zb().length() > 0) {
                orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getOrder_id_zb(), "", ""));
            } else {
                orderDoneInfoTitlesList.remove(0);
            }
            orgOrderInfo();
        }

        //填充运输失败原因
        if (doneOrFailFlag == 0) {
            //是5，6，10，11，13 时候，原因的字体标橙色，其余标红
            orderDoneInfoTitlesList.add(getResources().getString(R.string.car_details_fails_type_title));
            int isOrangeFont;
            if (dataBean.getFail_type() == 5 || dataBean.getFail_type() == 6
                    || dataBean.getFail_type() == 10 || dataBean.getFail_type() == 11
                    || dataBean.getFail_type() == 13) {
                isOrangeFont = 1;
            } else {
                isOrangeFont = 0;
            }
            orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getFail_type_name(), isOrangeFont == 1 ? String.valueOf(fontff9600_color) : String.valueOf(fontFf5a37Color), ""));
        }

        //类型不同，填充数据
        if (type == TYPE_HIGH) {
            carOrderInfoTitlesList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_high_details));
            carOrderInfoValuesList = new ArrayList<String>();
            carOrderInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_name(), "", ""));
        } else {
            carOrderInfoTitlesList = Arrays.asList(getResources().getStringArray(R.array.car_arr_wait_bid_source_details));
            carOrderInfoValuesList = new ArrayList<String>();
            carOrderInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_name(), "", ""));
            carOrderInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_no(), "", ""));
        }

        //车辆联系人信息 共用的
        car_done_out_name.setText(dataBean.getOut_contacts());
        car_done_out_tel.setText(dataBean.getOut_telphone());
        car_done_in_name.setText(dataBean.getIn_contacts());
        car_done_in_tel.setText(dataBean.getIn_telphone());

        // The tags let onClick tell the two phone views apart, because they share one id.
        car_done_out_tel.setTag("get");
        car_done_in_tel.setTag("to");

        // Phone views are only ever made visible here, never hidden, so an empty number keeps
        // whatever visibility the layout gave it.
        if (!EmptyUtils.isEmpty(dataBean.getOut_telphone())) {
            car_done_out_tel.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtils.isEmpty(dataBean.getIn_telphone())) {
            car_done_in_tel.setVisibility(View.VISIBLE);
        }

        //评价得分
        ratingscoreTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.car_arr_score_info)));
        ratingscoreTitlesList.set(1, getResources().getString(R.string.car_details_done_fail_score_title));

        ratingscoreValuesList = new ArrayList<String>();
        // Each row is seven comma-separated fields: three texts, each followed by its colour, and
        // a background colour. On the first pass the header is added and i is reset to -1, so the
        // loop restarts at record 0 and the header appears once. With an empty scores list the
        // loop never runs and not even a header is added.
        for (int i = 0, size = scores.size(); i < size; i++) {
            if (ratingscoreValuesList != null && ratingscoreValuesList.size() == 0) {
                ratingscoreValuesList.add(ratingscoreTitlesList.get(0) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + ratingscoreTitlesList.get(1) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + ratingscoreTitlesList.get(2) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + backDoubleColor);
                // 表头已添加，从第一条记录重新开始
                i = -1;
            } else {
                RespOrderDoneScoreData score = scores.get(i);
                // A score of -3 shows as "-3" in fontFf5a37Color and a score of 5 as "+5" in
                // scorePositiveColor; 0 counts as positive and shows "+0". Even indexes get
                // backSingleColor and odd ones backDoubleColor, so records alternate starting
                // after the header.
                ratingscoreValuesList.add(score.getScore_type() + "," + oneFontColor + "," + (score.getScore() < 0 ? score.getScore() : ("+" + score.getScore())) + "," + (score.getScore() < 0 ? fontFf5a37Color : scorePositiveColor) + "," + score.getCreate_time() + "," + twoFontColor + "," + (i % 2 == 0 ? backSingleColor : backDoubleColor));
            }
        }

        //保证金
        depositTitlesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.car_arr_deposit_info)));
        depositTitlesList.set(1, getResources().getString(R.string.car_details_done_fail_deposit_title));

        depositValuesList = new ArrayList<String>();
        // Same header-then-restart loop as the scores, with the same empty-list result of no rows
        // at all.
        for (int i = 0, size = moneys.size(); i < size; i++) {
            if (depositValuesList != null && depositValuesList.size() == 0) {
                depositValuesList.add(depositTitlesList.get(0) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + depositTitlesList.get(1) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + depositTitlesList.get(2) + "," + ContextCompat.getColor(mContext, R.color.base_333333_color) + "," + backDoubleColor);
                // 表头已添加，从第一条记录重新开始
                i = -1;
            } else {

                RespOrderDoneMoneyData money = moneys.get(i);
                // Amount colour comes from the is_fushu flag rather than the sign: 1 uses
                // fontFf5a37Color, any other value uses scorePositiveColor.
                depositValuesList.add(money.getOper_type() + "," + oneFontColor + "," + money.getOper_money() + "," + (money.getIs_fushu() == 1 ? fontFf5a37Color : scorePositiveColor) + "," + money.getOper_time() + "," + twoFontColor + "," + (i % 2 == 0 ? backSingleColor : backDoubleColor));
            }
        }
    }

    // 订单信息
    private void orgOrderInfo() {
        // Grab order rows in title order: order fields, six times, then four addresses, then the
        // fee line.
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getJz_order_long(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCreate_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getAdd_score_get_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getThe_last_get_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getGet_car_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getAdd_score_to_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_to_time(), "", ""));
        // Each address value gets two extra empty comma-separated fields appended after what
        // groupString returns.
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getOut_province_name() + "  " + dataBean.getOut_city_name(), "", "") + ",,");//寄车地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getIn_province_name() + "  " + dataBean.getIn_city_name(), "", "") + ",,"); //运达地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getGet_car_addr(), "", "") + ",,");   //提车地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getTo_addr(), "", "") + ",,");//交车地址

        // Both fees must be numeric text: Float.parseFloat throws on null or non-numeric values.
        // The total is added as floats, then all three are truncated to int, e.g. 1200.5 and 99.8
        // give "1300", "1200" and "99".
        float transferFee = Float.parseFloat(dataBean.getTransfer_fee());
        float infoFee = Float.parseFloat(dataBean.getInfo_fee());
        float totalFee = transferFee + infoFee;
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(String.format(getResources().getString(R.string.car_details_transfer_fee), String.valueOf((int) totalFee), String.valueOf((int) transferFee), String.valueOf((int) infoFee)), "", "true"));
    }

    /**
     * Direct order rows; both planned and actual delivery times use fontFf5a37Color, and the total
     * fee is shown as "¥ <total>元".
     */
    private void orgDirectOrderInfo() {
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getJz_order_long(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getTask_get_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getPlan_get_car_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getGet_car_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getPlan_to_time(), String.valueOf(fontFf5a37Color), ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_to_time(), String.valueOf(fontFf5a37Color), ""));

        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getOut_province_name() + "  " + dataBean.getOut_city_name(), "", "") + ",,");//寄车地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getIn_province_name() + "  " + dataBean.getIn_city_name(), "", "") + ",,"); //运达地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getGet_car_addr(), "", "") + ",,");   //提车地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getTo_addr(), "", "") + ",,");//交车地址

        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString("¥ " + dataBean.getTotal_fee() + "元", String.valueOf(fontFf5a37Color), ""));
    }

    /**
     * High order rows start with transfer days and reward, both in fontFf5a37Color. There are
     * three addresses, since there is no pickup address row, and the total fee comes last.
     */
    private void orgHighOrderInfo() {
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getTransfer_time() + "天", String.valueOf(fontFf5a37Color), ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getReward_money() + "元", String.valueOf(fontFf5a37Color), ""));

        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getJz_order_long(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCreate_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getPlan_get_car_time(), "", ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getGet_car_time(), String.valueOf(fontFf5a37Color), ""));
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getCar_to_time(), String.valueOf(fontFf5a37Color), ""));

        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getOut_province_name() + "  " + dataBean.getOut_city_name(), "", "") + ",,");//寄车地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getIn_province_name() + "  " + dataBean.getIn_city_name(), "", "") + ",,"); //运达地址
        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString(dataBean.getTo_addr(), "", "") + ",,");//交车地址

        orderDoneInfoValuesList.add(((CarDoneTransPresenter) mBasePresenter).groupString("¥ " + dataBean.getTotal_fee() + "元", String.valueOf(fontFf5a37Color), ""));
    }


    @Override
    public void fillOrderInfo() {
        //数据填充
        ((CarDoneTransPresenter) mBasePresenter).fillOrderInfo(car_done_order_info_ll, R.layout.car_details_table_common_item, orderDoneInfoTitlesList, orderDoneInfoValuesList, null, null);
        ((CarDoneTransPresenter) mBasePresenter).fillOrderInfo(car_done_car_source_info_ll, R.layout.car_details_table_common_item, carOrderInfoTitlesList, carOrderInfoValuesList, null, null);

        ((CarDoneTransPresenter) mBasePresenter).fillThreeColumnInfo(car_done_details_ratingscore_ll, R.layout.car_details_table_three_col_common_item, ratingscoreValuesList);
        ((CarDoneTransPresenter) mBasePresenter).fillThreeColumnInfo(car_done_details_deposit_ll, R.layout.car_details_table_three_col_common_item, depositValuesList);
    }

    @Override
    public void doTaskDoneTransDetails() {
        // The request is sent with an empty parameter map and only the order id passed separately
        // to the presenter.
        HashMap<String, String> params = new HashMap<String, String>();
        ((CarDoneTransPresenter) mBasePresenter).doTaskDoneTransDetails(params, orderId);
    }
}
