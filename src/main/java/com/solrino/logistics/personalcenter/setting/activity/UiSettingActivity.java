/*
 * Settings screen with a back button, a push switch and a logout action. The switch state is
 * stored in SPUtils under "sp_jpush_switch", and each change posts a SwitchPushEvent on the
 * default EventBus. Logout first asks for confirmation, then LogoutPresenter sends the request,
 * and either its result or any error clears the "cookies_prefs" store. onCreate inflates the
 * layout before initView, which finds the views that initListener then wires up.
 */
package com.solrino.logistics.personalcenter.setting.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.setting.ILogoutView;
import com.solrino.logistics.personalcenter.setting.presenter.LogoutPresenter;
import com.zhy.autolayout.AutoRelativeLayout;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.SwitchPushEvent;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this screen with the activity router under the name personal_setting.
 */
@Router("personal_setting")
public class UiSettingActivity extends BaseActivity implements View.OnClickListener,ILogoutView{
    private static final String TAG = UiSettingActivity.class.getSimpleName();
    private TextView title_tv;
    private ImageView back_iv;
    private AutoRelativeLayout push_rl;
    private TextView logout_tv;

    /**
     * Push switch whose checked state mirrors the stored "sp_jpush_switch" flag.
     */
    private CheckBox checkBox;

    /**
     * The current logout confirmation dialog, replaced each time showExitDialog runs.
     */
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_setting);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getString(R.string.personal_setting_title));
        back_iv = findViewById(R.id.base_left_iv);

        push_rl = findViewById(R.id.personal_setting_push_rl);

        logout_tv = findViewById(R.id.personal_logout_tv);

        checkBox = findViewById(R.id.personal_push_checkbox);

        // Defaults to true, so the switch starts checked when no flag has been stored. It is set
        // here, before initListener attaches the listener, so this initial value posts no event.
        boolean isPush = SPUtils.getInstance().getBoolean("sp_jpush_switch", true);
        checkBox.setChecked(isPush);

        // Creates the LogoutPresenter only when the activity holds no presenter yet; doTaskLogout
        // casts mBasePresenter to that type.
        if (mBasePresenter == null) {
            mBasePresenter = new LogoutPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        push_rl.setOnClickListener(this);
        logout_tv.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked stores true and posts SwitchPushEvent(1, null); unchecked stores false
                // and posts SwitchPushEvent(0, null).
                if(isChecked) {
                    SPUtils.getInstance().put("sp_jpush_switch",true);
                    EventBus.getDefault().post(new SwitchPushEvent(1, null));
                }else {
                    SPUtils.getInstance().put("sp_jpush_switch", false);
                    EventBus.getDefault().post(new SwitchPushEvent(0, null));
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.base_left_iv) { //返回键
            finish();
        } else if (id == R.id.personal_logout_tv) { //退出登录
            showExitDialog();
        } else if (id == R.id.personal_setting_push_rl) { //推送
            // Tapping the row flips the checkbox, and setChecked fires the listener above, so
            // storage and the event follow the same path as a direct tap on the box.
            if(checkBox.isChecked()){
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * 展示退出系统窗口
     */
    private void showExitDialog() {
        // A dialog still showing is dismissed first, so a second confirmation does not stack on
        // top of it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CustomDialog.Builder().createDialog(mContext).setMsg("是否要退出当前账号？")
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Confirm sends the logout request, then calls relogin, then closes the
                        // dialog; the request's result or error clears the cookies in onResult or
                        // onError.
                        doTaskLogout();
                        relogin();
                        dialog.dismiss();
                    }
                }).setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).build();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doTaskLogout() {
        ((LogoutPresenter) mBasePresenter).doTaskLogout();
    }

    @Override
    public void onResult(Object response, int tag) {
        // Only the logout tag is handled: the server message is toasted and the cookie store is
        // cleared, while other tags are ignored.
        if(tag == C.taskCode.LOGOUT_CODE){
            BaseResponseVo baseResp = (BaseResponseVo) response;
            ToastUtils.showShortSafe(baseResp.getMessage());
            clearCookiesStorage();
        }
    }

    @Override
    public void onError(String response, int tag) {
        //返回错误也退出登陆
        clearCookiesStorage();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Removes every entry from the private "cookies_prefs" preferences; apply writes them to disk
     * asynchronously.
     */
    private void clearCookiesStorage() {
        SharedPreferences sp =  mContext.getSharedPreferences("cookies_prefs",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().apply();
    }



}
