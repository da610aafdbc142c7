/*
 * Login screen. It reads the phone, captcha and password fields, sends them through
 * LoginPresenter, and reacts to results by integer code. Tapping get-captcha disables that label,
 * and code 10002 starts the countdown. Each tick comes back as code 10004 to relabel the label
 * until it is re-enabled at zero, while an error on 10002 re-enables it at once. Login success
 * (10000) saves the token, user id and phone to preferences, opens the main route and closes this
 * screen. Saved server addresses are applied before the views and presenter are set up.
 */
package cn.solrino.modulea.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrino.modulea.R;
import cn.solrino.modulea.login.ILoginView;
import cn.solrino.modulea.login.presenter.LoginPresenter;
import cn.solrino.modulea.login.resp.RespLoginBean;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.C;
import com.solrino.chake.library.utils.DeviceUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.utils.ToastUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;

/**
 * 登录页面
 */
@Router("login")
public class UiLoginActivity extends BaseActivity implements ILoginView, View.OnClickListener,
        TextWatcher {


    /** 手机号 */
    public EditText login_tel_et;
    /** 验证码 */
    public EditText login_captcha_et;
    /** 密码 */
    public EditText login_pwd_et;
    /** 登录 */
    public TextView login_tv;
    /** 获取验证码 */
    public TextView login_get_captcha_tv;
    /** 立即注册 */
    public TextView login_register_tv;
    /** 忘记密码 */
    public TextView login_forget_pwd_tv;
    /** 查看密码 */
    public ImageView login_pwd_view_iv;
    /** 版本号 */
    private TextView login_app_version;
    /** logo */
    private ImageView login_top_logo;
    /** 是否显示密码 */
    boolean isViewPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        // Runs before the presenter is created so saved addresses replace the C.baseurl defaults
        // before any request is sent.
        loadRootAndSocketAddress();
        initView();
        initListener();
        initData();
        // 该页面加载App版本
        checkAppVersion();
    }

    /**
     * 加载服务器地址
     */
    private void loadRootAndSocketAddress() {
        String root_address = SPUtils.getInstance().getString("sp_root_address");
        String socket_address = SPUtils.getInstance().getString("sp_socket_address");
        if (!StringUtils.isEmpty(root_address)) {
            C.baseurl.URL_ROOT = root_address;
        }
        if (!StringUtils.isEmpty(socket_address)) {
            C.baseurl.URL_SOCKET_ADDR = socket_address;
        }
    }

    @Override
    public void initView() {
        login_tel_et = findViewById(R.id.login_tel_et);
        login_captcha_et = findViewById(R.id.login_captcha_et);
        login_pwd_et = findViewById(R.id.login_pwd_et);
        login_tv = findViewById(R.id.login_tv);
        login_get_captcha_tv = findViewById(R.id.login_get_captcha_tv);
        login_register_tv = findViewById(R.id.login_register_tv);
        login_forget_pwd_tv = findViewById(R.id.login_forget_pwd_tv);
        login_pwd_view_iv = findViewById(R.id.login_pwd_view_iv);
        login_app_version = findViewById(R.id.login_app_version);
        login_top_logo = findViewById(R.id.login_top_logo);
    }

    @Override
    public void initListener() {
        login_tv.setOnClickListener(this);
        login_register_tv.setOnClickListener(this);
        login_forget_pwd_tv.setOnClickListener(this);
        login_get_captcha_tv.setOnClickListener(this);
        login_pwd_view_iv.setOnClickListener(this);
        login_tel_et.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        // The presenter is created here, after initView, and every later handler casts
        // mBasePresenter to LoginPresenter. The captcha label starts unclickable until
        // doTaskTelCheck sees 11 characters.
        mBasePresenter = new LoginPresenter(mContext, this);
        login_get_captcha_tv.setClickable(false);
        login_app_version.setText("版本号V" + DeviceUtils.getVersionName(mContext));
        setEditTextInhibitInputSpace(login_pwd_et);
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

    @Override
    public void doTaskLogin() {
        // Values are trimmed, and the password field already drops typed spaces through its input
        // filter. The DeviceUtils device id is sent with the credentials.
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", login_tel_et.getText().toString().trim());
        params.put("captcha", login_captcha_et.getText().toString().trim());
        params.put("password", login_pwd_et.getText().toString().trim());
        params.put("device_id", DeviceUtils.getDeviceId(this));
        ((LoginPresenter) mBasePresenter).doTaskLogin(params);
    }

    @Override
    public void doTaskRegister() {
        Routers.open(mContext, "common://register");
    }

    @Override
    public void doTaskForgerPwd() {
        Routers.open(mContext, "common://resetpwd/forget");
    }

    /**
     * 获取验证码
     */
    @Override
    public void doTaskRegisterCaptcha() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("telephone", login_tel_et.getText().toString().trim());
        params.put("captcha_type", "login");
        ((LoginPresenter) mBasePresenter).doTaskLoginCaptcha(params);
    }


    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            //登录成功
            case 10000:
                // The cast holds because 10000 is the code LoginPresenter uses for its login post
                // with this response class. The phone number saved below comes from the input
                // field, not from the response.
                RespLoginBean loginBean = (RespLoginBean) content;
                SPUtils.getInstance().put("sp_token", loginBean.getToken());
                SPUtils.getInstance().put("sp_user_id", loginBean.getUser_id());
                SPUtils.getInstance().put("sp_user_tel", login_tel_et.getText().toString().trim());
                Routers.open(mContext, "common://main/0");
                UiLoginActivity.this.finish();
                break;
            case 10002:
                ToastUtils.setGravity(Gravity.CENTER,0,0);
                ToastUtils.showShort(getResources().getString(R.string.login_module_captcha_succ));
                //验证码倒计时
                ((LoginPresenter) mBasePresenter).excuteCountDown(LoginPresenter.COUNTDOWN_TIME,10004);
                break;
            case 10004:
                // The countdown sends the seconds as a String, so they are parsed back to a long;
                // the value 0 re-enables the captcha label.
                long secondsLeft = Long.valueOf(content.toString());
                ((LoginPresenter) mBasePresenter).doTaskCaptchaCountDownTime(login_get_captcha_tv, secondsLeft);
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(String content, int code) {
        ToastUtils.setGravity(Gravity.CENTER,0,0);
        // Every error message is shown centred. Only a failed captcha request also restores the
        // label, which was disabled when it was tapped.
        ToastUtils.showShortSafe(content);
        switch (code){
            //注册验证码
            case 10002:
                ((LoginPresenter) mBasePresenter).doTaskCaptchaBtnState(login_get_captcha_tv, true, R.color.base_39adfc_color);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.login_tv) {
            doTaskLogin();

        } else if (viewId == R.id.login_register_tv) {
            doTaskRegister();

        } else if (viewId == R.id.login_forget_pwd_tv) {
            doTaskForgerPwd();

        } else if (viewId == R.id.login_get_captcha_tv) {
            doTaskRegisterCaptcha();
            ((LoginPresenter) mBasePresenter).doTaskCaptchaBtnState(login_get_captcha_tv, false, R.color.base_c2c2c2_color);

        }else if (viewId == R.id.login_pwd_view_iv) {
            // viewPwd returns the new visibility flag, or the old one if the field is empty, and
            // the icon follows that flag.
            isViewPwd = ((LoginPresenter) mBasePresenter).viewPwd(login_pwd_et,isViewPwd);
            login_pwd_view_iv.setImageResource(isViewPwd?R.mipmap.login_view_pwd:R.mipmap.login_view_pwd_close);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        ((LoginPresenter) mBasePresenter).doTaskTelCheck(s.toString(), login_get_captcha_tv);
    }


    /**
     * 实现按下back按钮finish界面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back finishes this screen and then kills the whole app process, not just the activity.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 禁止editText输入空格
     */
    public void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter(){

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only an input whose whole text is a single space is dropped, since an empty
                // result discards it. Returning null keeps the input, so text with a space among
                // other characters, such as pasted "a b", passes.
                if(source.toString().equals(" "))
                    return "";
                return null;
            }
        };
        // setFilters replaces the field's existing filter array with this one.
        editText.setFilters(new InputFilter[]{filter});
    }

}
