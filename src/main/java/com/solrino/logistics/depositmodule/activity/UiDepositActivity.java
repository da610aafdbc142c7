/*
 * Shows the signed-in user's deposit account: avatar, phone, certification status, five balance
 * totals and a count of frozen vehicles. onCreate binds views, shows "--" placeholders, creates a
 * DepositPresenter and asks it for the account. The presenter answers through onResult or onError,
 * and setData fills the screen. The same fetch runs again whenever a RefreshDepositMainEvent is
 * delivered. Each click is routed by view id to another page, and recharge and withdraw are
 * blocked while the company line reads the not-certified text.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.GlideCircleTransform;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.depositmodule.IDepositView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositPresenter;
import com.solrino.logistics.depositmodule.resp.RespDepositBean;
import com.zhy.autolayout.AutoRelativeLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshDepositMainEvent;
import demo.choose.image.yellow.com.basemodule.widget.DepositTextView;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description 我的保证金main界面
 */
@Router("deposit")
public class UiDepositActivity extends BaseActivity implements View.OnClickListener, IDepositView {

    private static final String TAG = UiDepositActivity.class.getSimpleName();

    private ImageView back_iv;
    private TextView title_tv;

    private ImageView deposit_main_avatar_iv;
    private TextView deposit_main_telephone_tv;
    private TextView deposit_main_company_tv;

    private DepositTextView deposit_main_available_tv;
    private DepositTextView deposit_main_frozen_tv;
    private TextView deposit_main_num_tv;

    private DepositTextView deposit_main_recharge_tv;
    private DepositTextView deposit_main_expenses_tv;
    private DepositTextView deposit_main_incash_tv;

    private AutoRelativeLayout deposit_main_bank_card_rl;
    private AutoRelativeLayout deposit_main_record_rl;
    private AutoRelativeLayout deposit_main_rules_rl;

    private TextView deposit_main_recharge_btn;
    private TextView deposit_main_incash_btn;



    /**
     * 保证金规则页面url
     */
    private String ruleUrl = "https://h5.logistics.example/wuliuapp/deposit_rules";


    /**
     * The three init calls must run in this order: initView creates the presenter that initData's
     * fetch casts and calls, and initListener needs the views that initView looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_main);

        initView();
        initListener();
        initData();
    }


    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getText(R.string.deposit_main));


        deposit_main_avatar_iv = findViewById(R.id.deposit_main_avatar_iv);
        deposit_main_telephone_tv = findViewById(R.id.deposit_main_telephone_tv);
        deposit_main_company_tv = findViewById(R.id.deposit_main_company_tv);

        deposit_main_available_tv = findViewById(R.id.deposit_main_available_tv);
        deposit_main_frozen_tv = findViewById(R.id.deposit_main_frozen_tv);
        deposit_main_num_tv = findViewById(R.id.deposit_main_num_tv);

        deposit_main_recharge_tv = findViewById(R.id.deposit_main_recharge_tv);
        deposit_main_expenses_tv = findViewById(R.id.deposit_main_expenses_tv);
        deposit_main_incash_tv = findViewById(R.id.deposit_main_incash_tv);

        deposit_main_bank_card_rl = findViewById(R.id.deposit_main_bank_card_rl);
        deposit_main_record_rl = findViewById(R.id.deposit_main_record_rl);
        deposit_main_rules_rl = findViewById(R.id.deposit_main_rules_rl);

        deposit_main_recharge_btn = findViewById(R.id.deposit_main_recharge_btn);
        deposit_main_incash_btn = findViewById(R.id.deposit_main_incash_btn);


        // 默认初始化
        deposit_main_telephone_tv.setText("--");
        deposit_main_company_tv.setText("--");
        // The frozen-vehicle count stays hidden until setData receives a count above zero.
        deposit_main_num_tv.setVisibility(View.GONE);

        // Each DepositTextView always gets the same second argument here and in setData (available
        // 0, frozen 1, recharge 2, expenses 3, withdraw 4), so the placeholder and the loaded
        // value use the same index.
        deposit_main_available_tv.showDeposit("--", 0);
        deposit_main_frozen_tv.showDeposit("--", 1);
        deposit_main_recharge_tv.showDeposit("--", 2);
        deposit_main_expenses_tv.showDeposit("--", 3);
        deposit_main_incash_tv.showDeposit("--", 4);



        // The presenter is created only if the base class does not already hold one, so repeated
        // initView calls reuse it.
        if (mBasePresenter == null) {
            mBasePresenter = new DepositPresenter(mContext, this);
        }
    }


    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        deposit_main_bank_card_rl.setOnClickListener(this);
        deposit_main_record_rl.setOnClickListener(this);
        deposit_main_rules_rl.setOnClickListener(this);
        deposit_main_recharge_btn.setOnClickListener(this);
        deposit_main_incash_btn.setOnClickListener(this);

        // The frozen count and the three total views also act as links, to the frozen-deposit
        // explanation and to the filtered record lists.
        deposit_main_num_tv.setOnClickListener(this);
        deposit_main_recharge_tv.setOnClickListener(this);
        deposit_main_expenses_tv.setOnClickListener(this);
        deposit_main_incash_tv.setOnClickListener(this);
    }


    @Override
    public void initData() {
        doTaskGetDeposit();
    }


    /**
     * Called only from onResult with the payload of a DEPOSIT_MAIN_CODE response, and it
     * overwrites every placeholder that initView set.
     */
    private void setData(RespDepositBean data) {
        Glide.with(mContext).load(data.getUser_url()).placeholder(R.drawable.base_avatar_default).
                bitmapTransform(new GlideCircleTransform(mContext)).into(deposit_main_avatar_iv);

        deposit_main_telephone_tv.setText(data.getTelephone());

        // The 10 px left padding and the 10 px drawable padding leave a gap between the text and
        // the certification badge.
        deposit_main_company_tv.setPadding(10,0,0,0);
        deposit_main_company_tv.setText(data.getShow_name());
        // Auth type 1 checks the company flag and shows the enterprise badge. Any other type
        // checks the personal flag and shows the personal badge.
        if (data.getAuth_type() == 1) {
            if (data.getCom_is_authed() == 1) {
                deposit_main_company_tv.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.deposit_certification_enterprise), null, null, null);
                deposit_main_company_tv.setCompoundDrawablePadding(10);
            } else {
                // 未认证
                deposit_main_company_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Replacing the name with this marker also gates onClick, which compares the
                // company text to this exact string before allowing recharge or withdraw.
                deposit_main_company_tv.setText("未认证");
            }
        } else {
            if (data.getIs_authed() == 1) {
                deposit_main_company_tv.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.deposit_certification_personal), null, null, null);
                deposit_main_company_tv.setCompoundDrawablePadding(10);
            } else {
                // 未认证
                deposit_main_company_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                deposit_main_company_tv.setText("未认证");
            }
        }

        deposit_main_available_tv.showDeposit(data.getAvai_secu_deposit(),0);
        deposit_main_frozen_tv.showDeposit(data.getFreeze_secu_deposit(),1);
        deposit_main_recharge_tv.showDeposit(data.getTotal_recharge(),2);
        deposit_main_expenses_tv.showDeposit(data.getTotal_expenditure(),3);
        deposit_main_incash_tv.showDeposit(data.getTotal_withdraw(),4);

        // The number gets a newline and a one-character unit, so the last two characters are
        // always the suffix. For a count of 3 the text is "3\n辆" (length 3), the number span
        // covers [0,1) and the suffix span covers [1,3).
        SpannableString spannableString = new SpannableString(data.getFreeze_car_num()+"\n辆");
        // The true flag makes the sizes dip, so the number is drawn at 15dp and the suffix at
        // 10dp.
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(15, true);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(10, true);
        spannableString.setSpan(span1, 0, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        deposit_main_num_tv.setText(spannableString);
        // A count of zero or less hides the view again, so a refresh that drops to zero removes
        // it.
        deposit_main_num_tv.setVisibility(data.getFreeze_car_num()<=0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any exception thrown while routing or encrypting the rules URL is caught here, logged
        // and reported with a generic toast, so a click never crashes the screen.
        try {
            if (id == R.id.base_left_iv) {
                finish();
            } else if (id == R.id.deposit_main_recharge_btn) {
                // This is the same string setData writes when the account is not certified. Any
                // other text, including a company name, lets the page open.
                if (deposit_main_company_tv.getText().toString().equals("未认证")) {
                    ToastUtils.showShortSafe("您尚未通过资质认证，暂不能进行充值");
                } else {
                    //充值
                    Routers.open(mContext, "common://deposit_recharge");
                }
            } else if (id == R.id.deposit_main_incash_btn) {
                if (deposit_main_company_tv.getText().toString().equals("未认证")) {
                    ToastUtils.showShortSafe("您尚未通过资质认证，暂不能进行提现");
                } else {
                    // 提现
                    Routers.open(mContext, "common://deposit_withdraw");
                }
            } else if (id == R.id.deposit_main_bank_card_rl) {
                // 银行卡
                Routers.open(mContext, "common://deposit_bank_cards/0/0");
            } else if (id == R.id.deposit_main_record_rl) {
                // 查看全部流水记录
                Routers.open(mContext, "common://deposit_record/all");
            } else if (id == R.id.deposit_main_rules_rl) {
                // 保证金规则
                String desUrl = new DESUtil("des").encrypt(ruleUrl);
                // The rules URL is DES-encrypted and appended after the localized title as path
                // segments of the webview route.
                Routers.open(mContext, "common://webview/" + getResources().getString(R.string.deposit_rules) + "/" + desUrl);
            } else if (id == R.id.deposit_main_num_tv) {
                // 冻结车辆保证金说明
                Routers.open(mContext, "common://deposit_frozen");
            } else if (id == R.id.deposit_main_recharge_tv) {
                // 充值流水
                Routers.open(mContext, "common://deposit_record/recharge");
            } else if (id == R.id.deposit_main_expenses_tv) {
                // 支出流水
                Routers.open(mContext, "common://deposit_record/expend");
            } else if (id == R.id.deposit_main_incash_tv) {
                // 提现流水
                Routers.open(mContext, "common://deposit_record/withdraw");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            ToastUtils.showShortSafe("服务器数据返回异常");
        }
    }



    // ---------------------------------------------- IDepositView -------------------------------------------------

    @Override
    public void doTaskGetDeposit() {
        ((DepositPresenter) mBasePresenter).doTaskGetDeposit();
    }


    @Override
    public void onResult(Object resultData, int taskCode) {
        if (taskCode == C.taskCode.DEPOSIT_MAIN_CODE) {
            // The unchecked cast assumes the presenter delivers this response type for
            // DEPOSIT_MAIN_CODE. Other task codes are ignored.
            BaseResponseVo<RespDepositBean, Object> data = (BaseResponseVo<RespDepositBean, Object>) resultData;
            setData(data.getData());
        }
    }


    @Override
    public void onError(String error, int taskCode) {
        // The task code is ignored. The message goes to the base class's checkInvalid, and the
        // placeholders or last loaded values stay on screen.
        checkInvalid(error);
    }


    @Override
    public void onComplete() {

    }







    // ---------------------------------------------- Subscribe -------------------------------------------------
    /**
     * 接收到本地事件
     * @param event
     */
    @Subscribe
    public void onEventRefreshData(RefreshDepositMainEvent event) {
        // Other pages can post this event to have the balances reloaded without recreating the
        // activity.
        LogUtils.e(TAG, "====onEventRefreshData:deposit_main=====");
        // It runs the same fetch as initData, so the result comes back through onResult and
        // setData.
        doTaskGetDeposit();
    }
}
