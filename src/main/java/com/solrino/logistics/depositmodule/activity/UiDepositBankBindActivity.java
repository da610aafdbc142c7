/*
 * Collects a name, ID number, card number, bank name and phone number for binding a bank card to
 * the deposit account. Every field change runs afterTextChanged, which enables the bind button
 * only when all five fields are non-empty. A click on the enabled button builds a parameter map
 * and hands it to DepositBankCardBindPresenter. On a bind result the server message is shown and
 * the screen closes. Errors are logged and passed to checkInvalid.
 */
package com.solrino.logistics.depositmodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.depositmodule.IDepositBankBindView;
import com.solrino.logistics.depositmodule.R;
import com.solrino.logistics.depositmodule.presenter.DepositBankCardBindPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @descriptions 保证金银行卡绑定界面
 *
 */
@Router("deposit_bank_bind")
public class UiDepositBankBindActivity extends BaseActivity implements View.OnClickListener,IDepositBankBindView,TextWatcher {

    private static final String TAG = UiDepositBankBindActivity.class.getSimpleName();
    private ImageView back_iv;
    private TextView title_tv;

    private EditText name_et;
    private EditText idcard_et;
    private EditText bank_card_et;
    private EditText bank_et;
    private EditText phone_et;
    private TextView bind_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_bank_card_bind);

        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.deposit_bank_card_bind_title));

        name_et = findViewById(R.id.deposit_bank_bind_name_et);
        idcard_et = findViewById(R.id.deposit_bank_bind_idcard_et);
        bank_card_et = findViewById(R.id.deposit_bank_bind_card_et);
        bank_et = findViewById(R.id.deposit_bank_bind_bank_et);
        phone_et = findViewById(R.id.deposit_bank_bind_phone_et);

        bind_btn = findViewById(R.id.deposit_bank_card_bind_btn);
        // The button starts disabled because all fields are empty. Only checkBindBtnState turns it
        // on.
        bind_btn.setEnabled(false);
        // Only the name and bank-name fields get the space filter. The ID, card and phone fields
        // accept whatever the layout allows.
        setEditTextInhibitInputSpace(name_et);
        setEditTextInhibitInputSpace(bank_et);

        // The presenter is created once here and cast back in doTaskBankCardBind, so initView must
        // run before any bind click.
        if (mBasePresenter == null) {
            mBasePresenter = new DepositBankCardBindPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        bind_btn.setOnClickListener(this);

        // One watcher is shared by all five fields, so any edit rechecks all of them.
        name_et.addTextChangedListener(this);
        idcard_et.addTextChangedListener(this);
        bank_card_et.addTextChangedListener(this);
        bank_et.addTextChangedListener(this);
        phone_et.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }


    private void checkBindBtnState() {
        bind_btn.setEnabled(isShouldEnableBtn());
    }

    // 判断是否需要激活按钮
    private boolean isShouldEnableBtn() {
        int name = name_et.getText().length();
        int idcard = idcard_et.getText().length();
        int bank_card = bank_card_et.getText().length();
        int bank = bank_et.getText().length();
        int phone = phone_et.getText().length();

        // True only when every field has at least one character. For example, a name plus the four
        // other fields filled gives true, but clearing the phone field gives false. Content is not
        // validated, only its length.
        return !(name == 0 || idcard == 0 || bank_card == 0 || bank == 0 || phone == 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.deposit_bank_card_bind_btn) {
            // A click reaches here only while the button is enabled, so all five fields are
            // non-empty at this point.
            doTaskBankCardBind();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }






    // ---------------------------------------------- IDepositBankBindView ---------------------------------------------
    @Override
    public void doTaskBankCardBind() {
        // Values are sent exactly as typed, without trimming, under the keys the presenter
        // forwards.
        Map<String,String> params = new HashMap<>();
        params.put("name", name_et.getText().toString());
        params.put("idcode", idcard_et.getText().toString());
        params.put("bank_card", bank_card_et.getText().toString());
        params.put("bank_name", bank_et.getText().toString());
        params.put("telephone", phone_et.getText().toString());

        ((DepositBankCardBindPresenter) mBasePresenter).doTaskBankCardBind(params);
    }


    @Override
    public void onResult(Object resultData, int taskCode) {
        // Any result with this task code counts as success: the server message is shown and the
        // activity finishes.
        if (taskCode == C.taskCode.DEPOSIT_BANK_CARD_BIND_CODE) {
            BaseResponseVo<Object, Object> data = (BaseResponseVo<Object, Object>) resultData;
            ToastUtils.showShortSafe(data.getMessage());
            finish();
        }
    }

    @Override
    public void onError(String error, int taskCode) {
        // The task code and message are logged before the base class handles the error, and the
        // form stays open with its input intact.
        LogUtils.e(TAG, "taskCode="+taskCode+"\nmessage="+error);
        checkInvalid(error);
    }

    @Override
    public void onComplete() {

    }







    // ---------------------------------------------- TextWatcher ---------------------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed after every edit, so pasting into or clearing any field updates the button at
        // once.
        checkBindBtnState();
    }




    /**
     * 设置edittext禁止输入空格.
     *
     * @param editText
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        // Returning null keeps the source text as it is, and returning an empty string drops the
        // insertion.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space, plain or styled, is dropped. Pasted or
                // composed text containing spaces among other characters passes through unchanged.
                if (source.toString().equals(" "))
                    return "";
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filters set earlier, for
        // example from the layout, no longer apply.
        editText.setFilters(new InputFilter[]{filter});
    }
}
