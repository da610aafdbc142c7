/*
 * Runs the password screen in two modes taken from the "type" extra. "forget" only sets the
 * find-password title. "reset" also fills the phone field from the stored "sp_user_tel" value and
 * makes it non-focusable, and any other or missing type changes neither. As with registration,
 * onCreate runs initView, initListener and initData in order, requests go through
 * ResetPwdPresenter, and answers return under 10002 (code sent), 10003 (reset done) and 10004
 * (countdown tick).
 */
package cn.solrino.modulea.resetpwd.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrino.modulea.R;
import cn.solrino.modulea.resetpwd.IResetPwdView;
import cn.solrino.modulea.resetpwd.presenter.ResetPwdPresenter;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;

/**
 * 重置密码
 */
@Router("resetpwd/:type")
public class UiResetPwdActivity extends BaseActivity implements IResetPwdView, View.OnClickListener, TextWatcher {
    public EditText resetpwd_tel_et;
    public EditText resetpwd_captcha_et;
    public EditText resetpwd_pwd_et;
    public EditText resetpwd_again_pwd_et;
    public TextView resetpwd_submit_tv;
    public TextView resetpwd_get_captcha_tv;
    public ImageView resetpwd_again_pwd_view_iv;
    public ImageView resetpwd_pwd_view_iv;

    /**
     * Holds the mode from the route's :type segment and is null when no type was given. Both
     * branches in initData test for null first.
     */
    private String mType="";  //重置密码操作类型

    private boolean isViewAgainPwd = false; //是否查看重复密码
    private boolean isViewPwd = false; //是否查看密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_resetpwd_main);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        resetpwd_tel_et= findViewById(R.id.resetpwd_tel_et);
        resetpwd_captcha_et= findViewById(R.id.resetpwd_captcha_et);
        resetpwd_pwd_et= findViewById(R.id.resetpwd_pwd_et);
        resetpwd_again_pwd_et= findViewById(R.id.resetpwd_again_pwd_et);
        resetpwd_submit_tv= findViewById(R.id.resetpwd_submit_tv);
        resetpwd_get_captcha_tv= findViewById(R.id.resetpwd_get_captcha_tv);
        resetpwd_again_pwd_view_iv= findViewById(R.id.resetpwd_again_pwd_view_iv);
        resetpwd_pwd_view_iv= findViewById(R.id.resetpwd_pwd_view_iv);
    }

    @Override
    public void initListener() {
        resetpwd_submit_tv.setOnClickListener(this);
        resetpwd_get_captcha_tv.setOnClickListener(this);
        resetpwd_tel_et.addTextChangedListener(this);  //监听实时输入电话号码
        base_back_iv.setOnClickListener(this);

        resetpwd_again_pwd_view_iv.setOnClickListener(this);
        resetpwd_pwd_view_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mType=getIntent().getStringExtra("type");
        String tel=SPUtils.getInstance().getString("sp_user_tel");  //若由设置页进入，手机号由本地获取，不能更改
        mBasePresenter = new ResetPwdPresenter(mContext, this);
        resetpwd_get_captcha_tv.setClickable(false);  //禁止获取验证码
        if(mType!=null&&mType.equals("forget")){  //忘记密码
            base_title_tv.setText(getResources().getString(R.string.login_findpwd_title));
        }else if(mType!=null&&mType.equals("reset")){  //重置密码
            base_title_tv.setText(getResources().getString(R.string.login_resetpwd_title));
            resetpwd_tel_et.setFocusable(false);
            resetpwd_tel_et.setFocusableInTouchMode(false);
            // The watcher was already attached in initListener, so this setText also runs
            // doTaskTelCheck, and the get-code button follows the stored number. setSelection then
            // puts the cursor after the last digit.
            resetpwd_tel_et.setText(tel!=null&&tel.length()>0? tel :"");
            resetpwd_tel_et.setSelection(tel.length());
        }
        setEditTextInhibitInputSpace(resetpwd_pwd_et); //禁止输入空格
        setEditTextInhibitInputSpace(resetpwd_again_pwd_et); //禁止输入空格

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
    /**
     * 重置密码接口请求
     */
    @Override
    public void doTaskResetPwd() {
        // Sends the same fields as registration, without invitcode and is_agree, all trimmed.
        HashMap<String,String> params=new HashMap<>();
        params.put("telephone",resetpwd_tel_et.getText().toString().trim());
        params.put("captcha",resetpwd_captcha_et.getText().toString().trim());
        params.put("password",resetpwd_pwd_et.getText().toString().trim());
        params.put("password_confirmation",resetpwd_again_pwd_et.getText().toString().trim());
        ((ResetPwdPresenter)mBasePresenter).doTaskResetPwd(params);

    }

    /**
     * 重置密码获取验证码请求
     */
    @Override
    public void doTaskResetPwdCaptcha() {
        // captcha_type "reset_password" sets this apart from the registration code request on the
        // same endpoint.
        HashMap<String,String> params=new HashMap<>();
        params.put("telephone",resetpwd_tel_et.getText().toString().trim());
        params.put("captcha_type","reset_password");
        ((ResetPwdPresenter)mBasePresenter).doTaskResetPwdCaptcha(params);
    }

    @Override
    public void onResult(Object content, int code) {
        // Dispatches on the request or countdown code; any other code is ignored.
        switch (code) {
            case 10002:  //验证码发送成功
                ToastUtils.showShort(getResources().getString(R.string.login_module_captcha_succ));
                ((ResetPwdPresenter)mBasePresenter).excuteCountDown(ResetPwdPresenter.COUNTDOWN_TIME, 10004);  //获取到验证码，开始倒计时
                break;
            case 10003:  //重置密码成功
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(getResources().getString(R.string.login_module_resetpwd_succ));
                finish();
                break;
            case 10004:  //验证码倒计时更新
                // Parses the tick content as whole seconds (for example "42" becomes 42) for the
                // button text; non-numeric content throws NumberFormatException.
                long secondsLeft=Long.valueOf(content.toString());
                ((ResetPwdPresenter)mBasePresenter).doTaskCaptchaCountDownTime(resetpwd_get_captcha_tv,secondsLeft);
                break;
        }
    }

    @Override
    public void onError(String content, int code) {
        // Every error becomes a toast. Only a failed code request (10002) also makes the button
        // clickable again with its active colour.
        ToastUtils.showShortSafe(content);
        switch (code) {
            case 10002:
                ((ResetPwdPresenter)mBasePresenter).doTaskCaptchaBtnState(resetpwd_get_captcha_tv,true, R.color.base_39adfc_color);  //获取验证码失败，恢复获取按钮状态
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.resetpwd_submit_tv) {  //提交
            // Both password fields must be non-empty before submitting, while registration checks
            // only the first. Whether they match is not checked here.
            if(resetpwd_pwd_et.getText().toString().length()<=0||resetpwd_again_pwd_et.getText().toString().length()<=0){  //未输入密码
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(getResources().getString(R.string.login_module_register_pwd_null));
            }else{
                doTaskResetPwd();
            }
        } else if (id == R.id.resetpwd_get_captcha_tv) {  //获取验证码
            ((ResetPwdPresenter)mBasePresenter).doTaskCaptchaBtnState(resetpwd_get_captcha_tv,false, R.color.base_c2c2c2_color);  //开始请求验证码了，则防止频繁点击，禁止按钮点击
            // Here the button is disabled before the request is sent, the reverse of the
            // registration screen's order.
            doTaskResetPwdCaptcha();
        } else if (id == R.id.base_left_iv) {  //返回
            finish();
        } else if (id == R.id.resetpwd_again_pwd_view_iv) {  //重复密码查看
            // viewPwd takes the current flag and returns the new one. The icon shows the open eye
            // when the password is visible.
            isViewAgainPwd=((ResetPwdPresenter)mBasePresenter).viewPwd(resetpwd_again_pwd_et, isViewAgainPwd);
            resetpwd_again_pwd_view_iv.setImageResource(isViewAgainPwd ? R.mipmap.login_view_pwd : R.mipmap.login_view_pwd_close);
        } else if (id == R.id.resetpwd_pwd_view_iv) {  //查看密码
            isViewPwd=((ResetPwdPresenter)mBasePresenter).viewPwd(resetpwd_pwd_et, isViewPwd);
            resetpwd_pwd_view_iv.setImageResource(isViewPwd ? R.mipmap.login_view_pwd : R.mipmap.login_view_pwd_close);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every change to the phone field, including the prefill in reset mode, lets the presenter set
     * the state of the get-code button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((ResetPwdPresenter)mBasePresenter).doTaskTelCheck(s.toString(),resetpwd_get_captcha_tv);  //实时监听输入的电话号码来判断具体获取验证码按钮状态
    }

    /**
     * Drops input that is exactly one space and keeps everything else, including pastes that
     * contain spaces. It replaces the field's existing filters.
     */
    public void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")){  //是否输入空格
                    return "";
                }
                return null ;
            }
        };
        editText.setFilters(new InputFilter[]{ filter }) ;
    }
}
