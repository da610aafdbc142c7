/*
 * Runs the account registration screen: it reads the phone, code, two passwords and referrer
 * phone, and sends them through RegisterPresenter. onCreate must call initView, initListener and
 * initData in that order, because listeners need the found views and initData creates the
 * presenter that later callbacks cast. Answers come back to onResult and onError keyed by 10001
 * (registered), 10002 (code sent) and 10004 (countdown tick). Each edit to the phone field lets
 * the presenter set the state of the get-code button.
 */
package cn.solrino.modulea.register.ui;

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
import cn.solrino.modulea.register.IRegisterView;
import cn.solrino.modulea.register.presenter.RegisterPresenter;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;

/**
 * 账号注册界面
 */
@Router("register")
public class UiRegisterActivity extends BaseActivity implements IRegisterView, View.OnClickListener, TextWatcher {
    public EditText register_tel_et;  //账号
    public EditText register_captcha_et;  //验证码
    public EditText register_pwd_et;  //密码
    public EditText register_again_pwd_et;  //重复密码
    public EditText register_referrer_tel_et;  //推荐人电话
    public TextView register_get_captcha_tv;  //获取验证码
    public TextView register_tv;  //注册
    public TextView register_agreement_details_tv;  //注册协议

    /**
     * Eye icons that toggle plain-text display of the matching password field; each icon image
     * follows the flag below it.
     */
    public ImageView register_again_pwd_view_iv;
    public ImageView register_pwd_view_iv;

    /**
     * These flags hold each password field's current visibility. viewPwd receives the old value
     * and returns the new one, which is stored back here.
     */
    private boolean isViewAgainPwd = false; //是否查看重复密码
    private boolean isViewPwd = false; //是否查看密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_main);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        register_tel_et= findViewById(R.id.register_tel_et);
        register_captcha_et= findViewById(R.id.register_captcha_et);
        register_pwd_et= findViewById(R.id.register_pwd_et);
        register_again_pwd_et= findViewById(R.id.register_again_pwd_et);
        register_referrer_tel_et= findViewById(R.id.register_referrer_tel_et);

        register_tv= findViewById(R.id.register_tv);
        register_agreement_details_tv= findViewById(R.id.register_agreement_details_tv);
        register_get_captcha_tv= findViewById(R.id.register_get_captcha_tv);

        register_again_pwd_view_iv= findViewById(R.id.register_again_pwd_view_iv);
        register_pwd_view_iv= findViewById(R.id.register_pwd_view_iv);
    }

    @Override
    public void initListener() {
        register_tv.setOnClickListener(this);
        register_agreement_details_tv.setOnClickListener(this);
        register_get_captcha_tv.setOnClickListener(this);
        register_tel_et.addTextChangedListener(this);  //监听实时输入电话号码
        base_back_iv.setOnClickListener(this);

        register_again_pwd_view_iv.setOnClickListener(this);
        register_pwd_view_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its BaseView. Every later cast of mBasePresenter to
        // RegisterPresenter depends on this assignment.
        mBasePresenter = new RegisterPresenter(mContext, this);
        register_get_captcha_tv.setClickable(false);  //禁止获取验证码
        setEditTextInhibitInputSpace(register_pwd_et);  //禁止输入空格
        setEditTextInhibitInputSpace(register_again_pwd_et);  //禁止输入空格
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown; mBasePresenter is only set once initData
        // has run.
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
    /**
     * 注册接口请求
     */
    @Override
    public void doTaskRegister() {
        // Builds the form from the trimmed field text. is_agree is always sent as "1", and
        // invitcode is sent even when the referrer field is empty.
        HashMap<String,String> params=new HashMap<>();
        params.put("telephone",register_tel_et.getText().toString().trim());
        params.put("captcha",register_captcha_et.getText().toString().trim());
        params.put("password",register_pwd_et.getText().toString().trim());
        params.put("password_confirmation",register_again_pwd_et.getText().toString().trim());
        params.put("invitcode",register_referrer_tel_et.getText().toString().trim());
        params.put("is_agree","1");
        ((RegisterPresenter)mBasePresenter).doTaskRegister(params);

    }

    /**
     * 注册页获取验证码请求
     */
    @Override
    public void doTaskRegisterCaptcha() {
        // Asks for a code for the trimmed phone with captcha_type "register". The reset screen
        // uses the same endpoint with a different type.
        HashMap<String,String> params=new HashMap<>();
        params.put("telephone",register_tel_et.getText().toString().trim());
        params.put("captcha_type","register");
        ((RegisterPresenter)mBasePresenter).doTaskRegisterCaptcha(params);
    }

    @Override
    public void onResult(Object content, int code) {
        // Dispatches on the code given to the request or countdown call; any other code is
        // ignored.
        switch (code) {
            case 10001:  //注册成功
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(getResources().getString(R.string.login_module_register_succ));
                finish();
                break;
            case 10002:  //验证码发送成功
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                // After the toast, a countdown starts from COUNTDOWN_TIME, and its ticks are
                // handled under 10004 below.
                ToastUtils.showShort(getResources().getString(R.string.login_module_captcha_succ));
                ((RegisterPresenter)mBasePresenter).excuteCountDown(RegisterPresenter.COUNTDOWN_TIME, 10004);  //获取到验证码，开始倒计时
                break;
            case 10004:  //验证码倒计时更新
                // Each tick's content is parsed as whole seconds (for example "42" becomes 42).
                // The presenter then redraws the button text with that value; non-numeric content
                // would throw NumberFormatException.
                long secondsLeft=Long.valueOf(content.toString());
                ((RegisterPresenter)mBasePresenter).doTaskCaptchaCountDownTime(register_get_captcha_tv,secondsLeft);
                break;
        }
    }

    @Override
    public void onError(String content, int code) {
        // Every error is shown as a toast. Only a failed code request (10002) also restores the
        // button's clickability and colour so the user can try again.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShortSafe(content);
        switch (code) {
            case 10002:
                ((RegisterPresenter)mBasePresenter).doTaskCaptchaBtnState(register_get_captcha_tv,true,R.color.base_39adfc_color);  //获取验证码失败，恢复获取按钮状态
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The only check before submitting is that the password field is not empty. The other
        // fields, and whether the two passwords match, are not checked here.
        if (id == R.id.register_tv) {  //注册
            if(register_pwd_et.getText().toString().length()<=0){  //未输入密码
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(getResources().getString(R.string.login_module_register_pwd_null));
            }else{
                doTaskRegister();
            }
        } else if (id == R.id.register_agreement_details_tv) {  //注册协议
            try {
                DESUtil des=new DESUtil("des");  //des加密处理
                String desUrl=des.encrypt(C.h5ForwardUrl.REGISTER_SERVICE_URL);
                Routers.open(mContext, "common://webview/" + getResources().getString(R.string.login_module_register_service_title)+"/"+desUrl);
            }catch (Exception e){
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort("未知错误，请稍后重试。");
                LogUtils.e(e.getMessage());
            }
        } else if (id == R.id.register_get_captcha_tv) {  //获取验证码
            // Sends the request, then greys out and disables the button. Repeat taps stay blocked
            // until the countdown or an error changes the button again.
            doTaskRegisterCaptcha();
            ((RegisterPresenter)mBasePresenter).doTaskCaptchaBtnState(register_get_captcha_tv,false,R.color.base_c2c2c2_color);  //开始请求验证码了，则防止频繁点击，禁止按钮点击
        } else if (id == R.id.base_left_iv) {  //返回
            finish();
        } else if (id == R.id.register_again_pwd_view_iv) {  //重复密码查看
            isViewAgainPwd=((RegisterPresenter)mBasePresenter).viewPwd(register_again_pwd_et, isViewAgainPwd);
            register_again_pwd_view_iv.setImageResource(isViewAgainPwd ? R.mipmap.login_view_pwd : R.mipmap.login_view_pwd_close);
        } else if (id == R.id.register_pwd_view_iv) {  //查看密码
            isViewPwd=((RegisterPresenter)mBasePresenter).viewPwd(register_pwd_et, isViewPwd);
            register_pwd_view_iv.setImageResource(isViewPwd ? R.mipmap.login_view_pwd : R.mipmap.login_view_pwd_close);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every change to the phone field passes the full text to the presenter, which decides whether
     * the get-code button is usable.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((RegisterPresenter)mBasePresenter).doTaskTelCheck(s.toString(),register_get_captcha_tv);  //实时监听输入的电话号码来判断具体获取验证码按钮状态
    }

    /**
     * Drops any input that is exactly one space: returning "" inserts nothing, and returning null
     * keeps the input. A paste such as "a b" does not equal " " and passes unchanged. setFilters
     * replaces the field's existing filter array.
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
