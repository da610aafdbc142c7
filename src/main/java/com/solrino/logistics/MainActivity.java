/*
 * Hosts the three bottom tabs (car, work and personal center), each a fragment that is created
 * when first needed and then kept. The "tab" route parameter picks the car fragment's inner tab.
 * Checking a RadioButton in the group fires onCheckedChanged, which runs the matching switch
 * method and then replaceFragment, so fragments are shown and hidden rather than rebuilt. onCreate
 * first loads any saved server addresses, then starts socket initialization through
 * LaunchPresenter. The @Subscribe handlers toggle push and restart the socket, and a double back
 * press closes the socket and ends the process.
 */
package com.solrino.logistics;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseSocketVo;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.NetworkUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;
import com.solrino.logistics.carmodule.car.fragment.UiWorkFragment;
import com.solrino.logistics.personalcenter.personal.fragment.UiPersonalFragment;
import com.solrino.logistics.presenter.LaunchPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.SocketInitEvent;
import demo.choose.image.yellow.com.basemodule.ui.event.SwitchPushEvent;
import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

@Router("main/:tab")
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, BaseView {

    private RadioGroup mRadioGroup;
    private RadioButton mRbCar, mRbWork, mRbCenter;
    /**
     * mTab is 0 for car, 1 for work and 2 for center; it is set by the switch methods and read by
     * onResume. mCarTab reaches the car fragment only when that fragment is first created.
     */
    private int mTab = 0, mCarTab = 0;
    /**
     * mShownFragment is the fragment currently shown in the container, null before the first
     * switch.
     */
    private Fragment mFragmentCar, mFragmentWork, mFragmentCenter,
            mShownFragment;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        // This runs before initData so that C.baseurl already holds any saved addresses when
        // initData starts socket initialization.
        loadRootAndSocketAddress();
        initView();
        initListener();
        initData();
        emptyFilter();
        checkAppVersion();
    }

    //获取设置SP里保存的root和socket address
    private void loadRootAndSocketAddress() {
        String root_address = SPUtils.getInstance().getString("sp_root_address");
        String socket_address = SPUtils.getInstance().getString("sp_socket_address");
        // An empty or missing saved value leaves the default address in C.baseurl unchanged.
        if (!StringUtils.isEmpty(root_address)) {
            C.baseurl.URL_ROOT = root_address;
        }
        if (!StringUtils.isEmpty(socket_address)) {
            C.baseurl.URL_SOCKET_ADDR = socket_address;
        }
    }

    private void jpushForTest() {
        JPushInterface.setAlias(mContext, SPUtils.getInstance().getString("sp_token"), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtils.e("Main", "i=" + responseCode + ", s=" + alias + ", set=" + tags);
            }
        });
    }

    //注销极光推送
    private void cancelJpushForTest() {
        JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtils.e("Main", "i=" + responseCode + ", s=" + alias + ", set=" + tags);

            }
        });
    }

    /**
     * Because super is not called, nothing (fragment state included) goes into the bundle, so a
     * recreated activity rebuilds its tabs from scratch in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存实例状态
    }


    @Override
    public void initView() {
        mRbCar = findViewById(R.id.uirb_car);
        mRbWork = findViewById(R.id.uirb_work);
        mRbCenter = findViewById(R.id.uirb_center);
        mRadioGroup = findViewById(R.id.uirg_tab);
    }

    @Override
    public void initListener() {
        // This must run before initData: the setChecked call there only switches tabs because this
        // listener is already attached.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        //根据路由参数决定车源页的tab
        if (getIntent().getStringExtra("tab").equals("1")) {
            mCarTab = 1;
        } else {
            mCarTab = 0;
        }
        //选中对应的底部tab
        if (mTab == 0) {
            // On a fresh start mTab is 0, so the car button is checked and the listener performs
            // the first fragment switch.
            mRbCar.setChecked(true);
        } else if (mTab == 1) {
            mRbWork.setChecked(true);
        } else {
            mRbCenter.setChecked(true);
        }
        //推送开关，不是false就是推送
        if (SPUtils.getInstance().getBoolean("sp_jpush_switch", true)) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
        //Socket初始化
        mBasePresenter = new LaunchPresenter(mContext, this);
        mBasePresenter.excuteInitSocket(C.taskCode.SOCKET_INIT_CODE, new HashMap<String, Object>(), (Activity) mContext, new TypeToken<BaseResponseSocketVo>() {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, but mTab is 2 only once the center tab has been shown,
        // so mFragmentCenter is not null here.
        if (mTab == 2) {
            ((UiPersonalFragment) mFragmentCenter).refreshSelf();
        }
    }

    private void switchToCar() {

        mTab = 0;
        // setTab is applied only at creation; if mCarTab changes later, the existing fragment does
        // not see it.
        if (mFragmentCar == null) {
            mFragmentCar = new UiCarFragment();
            ((UiCarFragment) mFragmentCar).setTab(mCarTab);
        }
        replaceFragment(R.id.container, mFragmentCar);
    }

    private void switchToWork() {
        mTab = 1;
        if (mFragmentWork == null) {
            mFragmentWork = new UiWorkFragment();
        }
        replaceFragment(R.id.container, mFragmentWork);
    }

    private void switchToCenter() {
        mTab = 2;
        // A newly created fragment is not refreshed here; only a reselected existing one is.
        if (mFragmentCenter == null) {
            mFragmentCenter = new UiPersonalFragment();
        } else {
            ((UiPersonalFragment) mFragmentCenter).refreshSelf();
        }
        replaceFragment(R.id.container, mFragmentCenter);
    }

    /**
     * Fragments are hidden and shown instead of replaced, so each keeps its views. For example,
     * the first call adds car; switching to work hides car and adds work; going back to car hides
     * work and shows car, since car is already added. Reselecting the shown fragment commits an
     * empty transaction.
     */
    public void replaceFragment(int viewGroupId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (mShownFragment != null) {
            if (fragment != mShownFragment) {
                if (fragment.isAdded()) {
                    transaction.hide(mShownFragment).show(fragment);
                } else {
                    transaction.hide(mShownFragment).add(viewGroupId, fragment);
                }
            }
        } else {
            transaction.add(viewGroupId, fragment);
        }

        // Unlike commit, this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
        mShownFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.uirb_car:
                switchToCar();
                break;
            case R.id.uirb_work:
                switchToWork();
                break;
            case R.id.uirb_center:
                switchToCenter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(Object content, int code) {
    }

    @Override
    public void onError(String content, int code) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t shows the toast and stores t; a second press at t+1500
            // exits, while a press at t+2500 shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showShortSafe(getResources().getString(R.string.base_exit_double_pressed));
                mExitTime = System.currentTimeMillis();
            } else {
                exit();
            }
            // Back presses are always consumed, so the default handling never finishes the
            // activity.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    //退出程序
    private void exit() {
        // The socket is closed first because killProcess ends the process right after finish.
        mBasePresenter.closeSocket();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*************************EventBus 活动************************/
    //推送开关
    @Subscribe
    public void onEventSwitchPush(SwitchPushEvent event) {
        // Code 1 resumes push; any other code stops it.
        if (event.getCode() == 1) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    //其他界面触发Socket初始化
    @Subscribe
    public void onEventSocketInit(SocketInitEvent event) {
        String token = SPUtils.getInstance().getString("sp_token");
        LogUtils.e("Main", "========onEventSocketInit========" + NetworkUtils.isConnected() + "\nhasToken=" + !StringUtils.isEmpty(token));
        // The restart happens only when the device is online and a token is saved; the existing
        // socket is closed before a new one is started.
        if (NetworkUtils.isConnected() && !StringUtils.isEmpty(token)) {
            mBasePresenter.closeSocket();
            mBasePresenter.excuteInitSocket(C.taskCode.SOCKET_INIT_CODE, new HashMap<String, Object>(), (Activity) mContext, new TypeToken<BaseResponseSocketVo>() {
            });
        }
    }
}
