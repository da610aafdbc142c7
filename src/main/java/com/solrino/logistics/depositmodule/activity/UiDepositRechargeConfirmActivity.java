/*
 * Confirms a recharge: it shows the amount from the :money route parameter, lets the user choose a
 * bank card on another screen, and submits the charge through DepositRechargePresenter. The card
 * choice comes back in onActivityResult under request code 1 and fills the card id, name and
 * number fields. Submitting requires a card number to have arrived; the presenter then reports
 * through onResult, onError and onComplete. On a DEPOSIT_PAY_CODE result the pay URL is
 * DES-encrypted and opened in the webview route, and this screen closes.
 */
package com.solrino.logistics.depositmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.depositmodule.IDepositRechargeView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositRechargePresenter;
import com.solrino.logistics.depositmodule.resp.RespPayBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 充值确认
 */
@Router("deposit_recharge_confirm/:money")
public class UiDepositRechargeConfirmActivity extends BaseActivity implements IDepositRechargeView, View.OnClickListener {


    private static final String TAG = UiDepositRechargeConfirmActivity.class.getSimpleName();
    private ImageView back_iv;

    private TextView title_tv;
    private TextView deposit_recharge_confirm_money_tv;

    private TextView deposit_recharge_from_card_tv;
    private TextView deposit_recharge_confirm_next_btn;

    /**
     * These fields stay null and -1 until a card result arrives; bank_card_id of -1 means no card
     * has been chosen.
     */
    private String money = null;
    private String bank_card = null;
    private String bank_name = null;
    private int bank_card_id = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_recharge_confirm);
        initView();
        initListener();
        initData();

    }


    @Override
    public void initView() {

        back_iv = findViewById(R.id.base_left_iv);

        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_recharge));

        deposit_recharge_confirm_money_tv = findViewById(R.id.deposit_recharge_confirm_money_tv);
        deposit_recharge_from_card_tv = findViewById(R.id.deposit_recharge_from_card_tv);
        deposit_recharge_confirm_next_btn = findViewById(R.id.deposit_recharge_confirm_next_btn);

        // The presenter is created only when the base class has none, and it reports back to this
        // activity as its IDepositRechargeView.
        if (mBasePresenter == null) {
            mBasePresenter = new DepositRechargePresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        deposit_recharge_confirm_next_btn.setOnClickListener(this);
        deposit_recharge_from_card_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The "money" extra carries the :money route segment, so it is a string as typed on the
        // previous screen, for example "250", shown as "250 (元)".
        money = getIntent().getStringExtra("money");
        deposit_recharge_confirm_money_tv.setText(money + " (元)");
        deposit_recharge_from_card_tv.setText(getResources().getString(R.string.deposit_bank_cards_choose));
        deposit_recharge_from_card_tv.setTextColor(getResources().getColor(R.color.base_c2c2c2_color));
        // Until a card is chosen the field shows a gray prompt with a right arrow;
        // onActivityResult swaps these for the card text in blue and removes the arrow.
        deposit_recharge_from_card_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.deposit_arrow_right, 0);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.deposit_recharge_from_card_tv) {

            // The card list route gets "1" and the current card id as path segments, for example
            // ".../1/-1" before any choice. Request code 1 is the value onActivityResult checks
            // for.
            Routers.openForResult(this, "common://deposit_bank_cards:" + "/" + "1" + "/" + bank_card_id, 1);

        } else if (id == R.id.deposit_recharge_confirm_next_btn) {
            // A non-null bank_card means a card result with a "card" extra has come back.
            if (bank_card != null) {
                doTaskRecharge();
            } else {
                ToastUtils.showShortSafe(getResources().getString(R.string.deposit_recharge_choose_card_please));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing "id" extra falls back to -1, which leaves the display unchanged, although
            // bank_name and bank_card are still overwritten from the same Intent.
            bank_card_id = data.getIntExtra("id", -1);
            bank_name = data.getStringExtra("name");
            bank_card = data.getStringExtra("card");
            if (bank_card_id != -1) {
                StringBuffer sb=new StringBuffer();
                // For a card value of "1234" the field reads 银行卡尾号(1234).
                sb.append("银行卡尾号").append("(").append(bank_card).append(")");

                deposit_recharge_from_card_tv.setText(sb.toString());
                deposit_recharge_from_card_tv.setTextColor(getResources().getColor(R.color.base_39adfc_color));
                deposit_recharge_from_card_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    @Override
    public void doTaskRecharge() {

        final Map<String, String> map = new HashMap<>();
        map.put("amount", money); // '充值金额'
        // The server field bankcardnum receives the card id, not the card number; an id of 7 is
        // sent as "7".
        map.put("bankcardnum", bank_card_id + ""); // 银行卡id

        ((DepositRechargePresenter) mBasePresenter).doTaskRecharge(map);
    }

    @Override
    public void onResult(Object content, int taskCode) {
        // 充值
        if (taskCode == C.taskCode.DEPOSIT_PAY_CODE) {
            try {
                // The response is cast without a check. A wrong type or a null data or payurl
                // throws inside this try, so the catch logs it, shows a toast and keeps the screen
                // open.
                BaseResponseVo<RespPayBean, Object> respVo = (BaseResponseVo<RespPayBean, Object>) content;
                String url = respVo.getData().getPayurl();

                // The encrypted form, not the raw URL, goes into the path segment after the 易宝支付
                // title.
                String desUrl = new DESUtil("des").encrypt(url);

                Routers.open(mContext, "common://webview/" + "易宝支付" + "/" + desUrl);
                finish();
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                ToastUtils.showShortSafe("服务器数据返回异常");
            }
        }
    }

    @Override
    public void onError(String message, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + message);
        // The progress dialog is dismissed on error as well as in onComplete, so it closes on
        // either outcome.
        dismissProgressDialog();
        checkInvalid(message);
    }


    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
