/*
 * Lets the user edit their stored email address. The field is prefilled from the "sp_user_mail"
 * preference, a TextWatcher cuts the text to MAX_LENGTH and keeps the counter current, and an
 * InputFilter drops single space or newline insertions. The confirm button rejects blank input,
 * otherwise sends the trimmed text under key "mail" through EmailPresenter. When the
 * MODIFY_INFO_CODE result has status 1, the new value is written back to the preference and the
 * screen closes. onCreate must run initView before initListener, and initData before any confirm
 * tap, because the listeners use the views and the request uses the presenter.
 */
package com.solrino.logistics.modify.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.modify.IEmailView;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.modify.presenter.EmailPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱界面
 */
@Router("email")
public class UiModifyEmailActivity extends BaseActivity implements View.OnClickListener,IEmailView{

    private View base_left_iv;
    private EditText modify_editText;
    private TextView base_right_tv,base_title_tv,modify_counter;
    /**
     * Shared limit for the truncation in afterTextChanged and for the "n/30" counter text.
     */
    private final int MAX_LENGTH = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_email);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        base_right_tv = findViewById(R.id.base_right_tv);
        modify_editText = findViewById(R.id.modify_editText);
        modify_counter = findViewById(R.id.modify_counter);

        base_title_tv.setText("编辑邮箱");
        base_right_tv.setText("确定");
        base_right_tv.setVisibility(View.VISIBLE);

        modify_editText.setText(SPUtils.getInstance().getString("sp_user_mail"));
        // Puts the caret after the prefilled address; the counter starts at that length, e.g. a
        // 12-character address shows "12/30".
        modify_editText.setSelection(modify_editText.length());
        modify_counter.setText(modify_editText.length() + "/" + MAX_LENGTH);

        // setFilters replaces the field's filter array, so this is the only filter on the field.
        modify_editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        base_right_tv.setOnClickListener(this);
        modify_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting up to 35 characters keeps the first 30. The clear and append edit the
                // same Editable and trigger this method again, but those nested calls see at most
                // 30 characters, so they only refresh the counter.
                if (s.length() > MAX_LENGTH) {
                    CharSequence c = s.subSequence(0,MAX_LENGTH);
                    s.clear();
                    s.append(c);
                }
                modify_counter.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public void initData() {
        // Created last in onCreate; doTaskModifyInfo casts mBasePresenter and depends on this
        // having run.
        mBasePresenter = new EmailPresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_left_iv) {
            finish();
        } else if (v.getId() == R.id.base_right_tv) {
            // Trimmed first, so whitespace-only input counts as empty and shows the toast without
            // sending a request.
            String email = modify_editText.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                showToast("请填写邮箱");
            } else {
                doTaskModifyInfo();
            }

        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void doTaskModifyInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The text is read and trimmed again here rather than passed in from onClick.
        map.put("mail", modify_editText.getText().toString().trim());
        ((EmailPresenter) mBasePresenter).doTaskModifyInfo(map);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(Object content, int requestCode) {
        switch (requestCode) {
            // 修改资料
            case C.taskCode.MODIFY_INFO_CODE:
                BaseResponseVo<Object ,Object> responseVo = (BaseResponseVo<Object, Object>) content;
                // Status 1 is success. The preference gets the field's text as it is when the
                // response arrives, not a copy taken when the request was sent.
                if (responseVo.getStatus() == 1) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    SPUtils.getInstance().put("sp_user_mail", modify_editText.getText().toString().trim());
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        // Errors go unchanged to the inherited checkInvalid; no failure toast is shown here.
        checkInvalid(error);
    }

    @Override
    public void onComplete() {

    }

    // 过滤空格和换行
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the inserted text and null accepts it as typed. Only an insertion
            // that is exactly one space or one newline is rejected.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };



}
