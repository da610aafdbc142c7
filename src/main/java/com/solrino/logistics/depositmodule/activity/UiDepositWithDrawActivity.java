/*
 * Withdraws from the deposit balance in two rounds of the same index request. The first response
 * stores the account in respWithDrawBean and fills the screen. After that, the amount field is
 * capped at the whole-number part of the available balance, and the button is enabled only for a
 * nonzero amount with a bound card. Pressing the button fetches the account again; if the
 * available balance string is unchanged, doTaskWithdraw submits the amount, otherwise the screen
 * refreshes and a dialog asks the user to check. Choosing a card goes through a result route, and
 * the returned card is written into respWithDrawBean.
 */
package com.solrino.logistics.depositmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.depositmodule.IDepositWithDrawView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositWithdrawPresenter;
import com.solrino.logistics.depositmodule.resp.RespWithDrawBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshDepositMainEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Router("deposit_withdraw")
public class UiDepositWithDrawActivity extends BaseActivity implements View.OnClickListener, IDepositWithDrawView {

    private final static String TAG = UiDepositWithDrawActivity.class.getSimpleName();

    //返回按钮
    private ImageView back_iv;

    //标题
    private TextView title_tv;
    //提现记录文字
    private TextView right_tv;
    //全部提现
    private TextView deposit_withdraw_all_tv;
    //可提现金额
    private TextView deposit_withdraw_money_tv;
    //提现的金额
    private EditText deposit_withdraw_money_et;
    //提现到的银行卡
    private TextView deposit_withdraw_to_card_tv;
    //提现按钮
    private TextView deposit_withdraw_btn;

    //提现信息
    private RespWithDrawBean respWithDrawBean;

    //是否第一次拉区数据
    private boolean isFirst = true;

    //对话款
    private CustomDialog dialog = null;

    /**
     * This holds the amount text that setData and checkAccount put back into the field. It starts
     * as "0", and is saved from the field just before leaving to choose a card, so the typed
     * amount comes back afterwards.
     */
    private String money = "0";

    /**
     * This is set only from the success response, just before finish().
     */
    private Integer avai_secu_deposit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_withdraw);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);

        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_withdraw));

        right_tv = findViewById(R.id.base_right_tv);
        //初始化为提现记录
        right_tv.setText("提现记录");
        right_tv.setVisibility(View.VISIBLE);

        //设置全部提取按钮
        deposit_withdraw_all_tv = findViewById(R.id.deposit_withdraw_all_tv);
        //最大提现的金额
        deposit_withdraw_money_tv = findViewById(R.id.deposit_withdraw_money_tv);
        //提现输入的提现金额
        deposit_withdraw_money_et = findViewById(R.id.deposit_withdraw_money_et);

        //银行卡
        deposit_withdraw_to_card_tv = findViewById(R.id.deposit_withdraw_to_card_tv);
        //提现按钮
        deposit_withdraw_btn = findViewById(R.id.deposit_withdraw_btn);
        // The button stays disabled until setData or the amount watcher finds both an amount and a
        // bound card.
        deposit_withdraw_btn.setEnabled(false);

        if (mBasePresenter == null) {
            mBasePresenter = new DepositWithdrawPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        deposit_withdraw_all_tv.setOnClickListener(this);
        deposit_withdraw_to_card_tv.setOnClickListener(this);
        deposit_withdraw_btn.setOnClickListener(this);

        deposit_withdraw_money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();

                // Before the first account response there is no cap yet, and the button stays
                // disabled; setData writes the field again once the account has arrived.
                if (respWithDrawBean == null) {
                    return;
                }

                if (temp.length() > 0) {
                    // The cap is the integer part of the available balance. For example, "1234.56"
                    // gives 1234, and typing 1500 replaces the field's text with "1234".
                    Integer maxAmount = Integer.valueOf(respWithDrawBean.getAvai_secu_deposit().substring(0, respWithDrawBean.getAvai_secu_deposit().indexOf(".")));
                    // Read as a BigDecimal, so digits past an int's range are simply above the cap.
                    BigDecimal amount = new BigDecimal(temp);
                    if (amount.compareTo(BigDecimal.valueOf(maxAmount)) > 0) {
                        // Replacing the text calls afterTextChanged again. That call sees "1234",
                        // which is not above the cap, so it goes on to update the button.
                        s.clear();
                        s.append(respWithDrawBean.getAvai_secu_deposit().substring(0, respWithDrawBean.getAvai_secu_deposit().indexOf(".")));
                    }
                }

                checkWithDrawBtnState();
            }
        });
    }

    @Override
    public void initData() {
        doTaskWithdrawIndex();
    }

    /**
     * This runs on the first index response and again after a card is chosen. It restores the
     * saved amount and redraws the card line.
     */
    private void setData() {
        if (respWithDrawBean != null) {
            deposit_withdraw_money_tv.setText("¥" + respWithDrawBean.getAvai_secu_deposit());

            deposit_withdraw_money_et.setText(money);

            // A nonzero getHas_card() shows the card tail in blue with no arrow. Zero shows the
            // bind prompt in grey with a right arrow that leads to card selection.
            if (respWithDrawBean.getHas_card() != 0) {
                StringBuffer sb = new StringBuffer();
                sb.append("银行卡尾号").append("(").append(respWithDrawBean.getBank_card()).append(")");
                deposit_withdraw_to_card_tv.setText(sb.toString());
                deposit_withdraw_to_card_tv.setTextColor(getResources().getColor(R.color.base_39adfc_color));
                deposit_withdraw_to_card_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            } else {
                deposit_withdraw_to_card_tv.setText(getResources().getString(R.string.deposit_bank_card_bind));
                deposit_withdraw_to_card_tv.setTextColor(getResources().getColor(R.color.base_c2c2c2_color));
                deposit_withdraw_to_card_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.deposit_arrow_right, 0);
            }

            checkWithDrawBtnState();
        }
    }

    //控制button的状态
    private void checkWithDrawBtnState() {
        deposit_withdraw_btn.setEnabled(isShouldEnableBtn());
    }

    //如果具备以下几点则button被激活：1.有提现金额 2.有提现银行卡
    private boolean isShouldEnableBtn() {
        // The button needs a non-empty, nonzero amount and a nonzero getHas_card(). Both
        // conditions are checked again on every text change and every setData.
        String temp = deposit_withdraw_money_et.getText().toString();
        // A zero amount, such as the field's initial "0", is no amount.
        return temp.length() != 0 && Integer.valueOf(temp) != 0 && respWithDrawBean.getHas_card() != 0;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.base_left_iv) {
            finish();
        } else if (viewId == R.id.base_right_tv) {
            Routers.open(mContext, "common://deposit_withdraw_list");
        } else if (viewId == R.id.deposit_withdraw_to_card_tv) {
            if (respWithDrawBean != null) {
                money = deposit_withdraw_money_et.getText().toString();
                // The typed amount is kept in money before leaving, so setData can put it back
                // when the chosen card returns. Request code 0x01 matches the check in
                // onActivityResult.
                Routers.openForResult(this, "common://deposit_bank_cards:/2/" + respWithDrawBean.getId(), 0x01);
            }
        } else if (viewId == R.id.deposit_withdraw_btn) {
            // The button does not submit directly. It fetches the account again, and onResult
            // passes the fresh data to checkAccount, which decides whether to submit.
            doTaskWithdrawIndex();
        } else if (viewId == R.id.deposit_withdraw_all_tv) {
            try {
                // Only the whole-number part of the available balance is filled in, and the cursor
                // moves to the end. Any exception's message is shown as a toast.
                deposit_withdraw_money_et.setText(respWithDrawBean.getAvai_secu_deposit().substring(0, respWithDrawBean.getAvai_secu_deposit().indexOf(".")));
                deposit_withdraw_money_et.setSelection(deposit_withdraw_money_et.getText().length());
            } catch (Exception e) {
                ToastUtils.showShortSafe(e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doTaskWithdrawIndex() {
        ((DepositWithdrawPresenter) mBasePresenter).doTaskWithdrawIndex();
    }

    @Override
    public void doTaskWithdraw() {
        // The amount is sent as the field's raw text. card_id is the bean's id, which
        // onActivityResult replaces with the id of the chosen card.
        Map<String, String> map = new HashMap<>();
        map.put("withdraw_num", deposit_withdraw_money_et.getText().toString());
        map.put("card_id", respWithDrawBean.getId() + "");

        ((DepositWithdrawPresenter) mBasePresenter).doTaskWithdraw(map);
    }

    @Override
    public void onResult(Object content, int code) {
        if (code == C.taskCode.DEPOSIT_WITHDRAW_INDEX_CODE) {
            RespWithDrawBean bean = (RespWithDrawBean) content;
            // isFirst tells the initial load apart from the re-check before a withdrawal. Only the
            // first response replaces respWithDrawBean; later ones go to checkAccount.
            if (isFirst) {
                respWithDrawBean = bean;
                setData();
                isFirst = false;
            } else {
                checkAccount(bean);
            }
        } else if (code == C.taskCode.DEPOSIT_WITHDRAW_CODE) {
            BaseResponseVo<Object, Object> responseVo = (BaseResponseVo<Object, Object>) content;
            ToastUtils.showShortSafe(responseVo.getMessage());
            // After a successful withdrawal, a RefreshDepositMainEvent is posted on the default
            // EventBus so its subscribers can reload. The apply screen is then opened, and this
            // screen closes.
            EventBus.getDefault().post(new RefreshDepositMainEvent(0, null));
            // The amount withdrawn (ending in its unit) and the card text are the route's two segments.
            Routers.open(mContext, "common://deposit_withdraw_apply/" + "¥" + deposit_withdraw_money_et.getText().toString() + "元/" + deposit_withdraw_to_card_tv.getText().toString());
            avai_secu_deposit = Integer.valueOf(respWithDrawBean.getAvai_secu_deposit().substring(0, respWithDrawBean.getAvai_secu_deposit().indexOf(".")));
            finish();
        }
    }

    //更具获取到的服务器的数据进行判断，如果连个信息一直则直接提现，不一致则弹框提示，需要重新确认，避免多余的操作
    private void checkAccount(RespWithDrawBean bean) {
        // Balances are compared as exact strings, so "100.00" and "100.0" count as changed. A null
        // on either side also counts as changed.
        if (respWithDrawBean.getAvai_secu_deposit() != null && bean.getAvai_secu_deposit() != null && respWithDrawBean.getAvai_secu_deposit().equals(bean.getAvai_secu_deposit())) {
            //账户没变，则直接提现
            doTaskWithdraw();
        } else {
            // Only the available balance is copied from the fresh response. The card fields of
            // respWithDrawBean are kept as they are.
            respWithDrawBean.setAvai_secu_deposit(bean.getAvai_secu_deposit());
            deposit_withdraw_money_tv.setText("¥" + bean.getAvai_secu_deposit());
            respWithDrawBean.getAvai_secu_deposit();
            // The field is reset to the saved money text, which is "0" unless a card was chosen
            // earlier. That change re-runs the watcher, which then updates the button state.
            deposit_withdraw_money_et.setText(money);
            //账户可提现金额变动弹框
            showAccountChangedTipDialog();
        }
    }

    @Override
    public void onError(String message, int code) {
        LogUtils.e(TAG, "taskCode=" + code + "\nmessage=" + message);
        checkInvalid(message);
    }

    @Override
    public void onComplete() {

    }

    //账户可提现金额变动弹框
    private void showAccountChangedTipDialog() {
        // A dialog still on screen is closed before a new one replaces it. The new dialog offers
        // only a confirm button, which closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CustomDialog.Builder()
                .createDialog(mContext)
                .setMsg("您的可提现保证金余额有变动，请确认金额再提现")
                .setConfirmbutton("朕知道了", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .setCancelBtnVisblity(false)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x01 && resultCode == RESULT_OK) {
            int id = data.getIntExtra("id", -1);
            String name = data.getStringExtra("name");
            String card = data.getStringExtra("card");
            // An id of -1 means no card came back, so the screen stays as it was.
            if (id != -1) {
                respWithDrawBean.setId(id);
                respWithDrawBean.setBank_name(name);
                respWithDrawBean.setBank_card(card);
                // Marking a card as bound lets isShouldEnableBtn pass once setData has redrawn the
                // card line.
                respWithDrawBean.setHas_card(1);
                setData();
            }
        }
    }
}
