/*
 * Shows the recharge entry screen, where the user types an amount and picks one of three payment
 * options before moving on to the confirm screen. onCreate runs initView, initListener and
 * initData in that order; the listeners attach to views that initView looks up, so that order must
 * stay. The three options are kept mutually exclusive by hand in onClick, and a TextWatcher on the
 * amount field enables the pay button only while the field has text. Pressing pay opens the
 * confirm route with the raw amount as a path segment and closes this screen.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.logistics.depositmodule.R;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

/**
 * @description 充值
 */
@Router("deposit_recharge")
public class UiDepositRechargeActivity extends BaseActivity implements View.OnClickListener {


    private TextView deposit_recharge_yeepay_tv;
    private TextView deposit_recharge_weixin_tv;
    private TextView deposit_recharge_alipay_tv;
    private RadioButton deposit_recharge_yeepay_rb;
    private RadioButton deposit_recharge_weixin_rb;
    private RadioButton deposit_recharge_alipay_rb;
    private TextView deposit_recharge_pay_btn;
    private ImageView back_iv;
    private TextView title_tv;

    private EditText deposit_recharge_money_et;
    private RelativeLayout deposit_recharge_weixin_rl;
    private RelativeLayout deposit_recharge_alipay_rl;
    private RelativeLayout deposit_recharge_yeepay_rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_recharge);

        // initListener dereferences the fields assigned here, so calling it first would throw a
        // NullPointerException.
        initView();
        initListener();
        initData();

    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_recharge));

        deposit_recharge_yeepay_rl = findViewById(R.id.deposit_recharge_yeepay_rl);
        deposit_recharge_weixin_rl = findViewById(R.id.deposit_recharge_weixin_rl);
        deposit_recharge_alipay_rl = findViewById(R.id.deposit_recharge_alipay_rl);

        deposit_recharge_money_et = findViewById(R.id.deposit_recharge_money_et);
        deposit_recharge_yeepay_tv = findViewById(R.id.deposit_recharge_yeepay_tv);
        deposit_recharge_yeepay_rb = findViewById(R.id.deposit_recharge_yeepay_rb);

        deposit_recharge_weixin_tv = findViewById(R.id.deposit_recharge_weixin_tv);
        deposit_recharge_weixin_rb = findViewById(R.id.deposit_recharge_weixin_rb);

        deposit_recharge_alipay_tv = findViewById(R.id.deposit_recharge_alipay_tv);
        deposit_recharge_alipay_rb = findViewById(R.id.deposit_recharge_alipay_rb);

        deposit_recharge_pay_btn = findViewById(R.id.deposit_recharge_pay_btn);

        // The yeepay label is styled in two parts: its first four characters at 16dp in the darker
        // color, the rest at 14dp in the lighter gray.
        SpannableString ss = new SpannableString(getResources().getString(R.string.deposit_pay_yeepay));
        // The spans use the fixed range 0 to 4, so the string resource must have at least four
        // characters or setSpan throws an IndexOutOfBoundsException.
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_333333_color)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_c2c2c2_color)), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        deposit_recharge_yeepay_tv.setText(ss);
        // The yeepay option starts selected, and pay starts disabled to match the empty amount
        // field that afterTextChanged checks.
        deposit_recharge_yeepay_rb.setChecked(true);
        deposit_recharge_pay_btn.setEnabled(false);
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        deposit_recharge_pay_btn.setOnClickListener(this);

        deposit_recharge_weixin_rb.setOnClickListener(this);
        deposit_recharge_alipay_rb.setOnClickListener(this);
        deposit_recharge_weixin_rl.setOnClickListener(this);
        deposit_recharge_alipay_rl.setOnClickListener(this);
        deposit_recharge_yeepay_rl.setOnClickListener(this);
        deposit_recharge_yeepay_rb.setOnClickListener(this);


        deposit_recharge_money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 金额不能以0开头
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }

                // Any non-empty text enables pay; the amount is not parsed or range-checked here.
                deposit_recharge_pay_btn.setEnabled(s.length() > 0 ? true : false);

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each option answers both to its radio button and to its surrounding row, so a tap
        // anywhere on the row selects it; the other two are unchecked explicitly in every branch.
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.deposit_recharge_yeepay_rb || id == R.id.deposit_recharge_yeepay_rl) {
            deposit_recharge_yeepay_rb.setChecked(true);
            deposit_recharge_weixin_rb.setChecked(false);
            deposit_recharge_alipay_rb.setChecked(false);
        } else if (id == R.id.deposit_recharge_weixin_rb || id == R.id.deposit_recharge_weixin_rl) {
            deposit_recharge_yeepay_rb.setChecked(false);
            deposit_recharge_weixin_rb.setChecked(true);
            deposit_recharge_alipay_rb.setChecked(false);
        } else if (id == R.id.deposit_recharge_alipay_rb || id == R.id.deposit_recharge_alipay_rl) {
            deposit_recharge_yeepay_rb.setChecked(false);
            deposit_recharge_weixin_rb.setChecked(false);
            deposit_recharge_alipay_rb.setChecked(true);
        } else if (id == R.id.deposit_recharge_pay_btn) {
            String money = deposit_recharge_money_et.getText().toString();

            Routers.open(getApplicationContext(), "common://deposit_recharge_confirm/" + money);

            // Finishing removes this screen from the back stack, so leaving the confirm screen
            // does not return here.
            finish();
        }
    }


}
