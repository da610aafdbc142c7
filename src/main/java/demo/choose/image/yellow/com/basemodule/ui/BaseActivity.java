/*
 * Gives every screen a shared base. It republishes each lifecycle callback into a BehaviorSubject
 * that rxlifecycle transformers watch, so streams bound through bindToLifecycle or bindUntilEvent
 * end at the matching event. It also holds the helpers subclasses call: the title bar lookup, a
 * lazily built progress dialog, error toasts, clearing filters and the session with a move to
 * login, a full-screen picture viewer, and a confirmed phone call gated on the CALL_PHONE
 * permission. The EventBus registration held between onCreate and onDestroy lets one BaseExitEvent
 * close every open screen.
 */
package demo.choose.image.yellow.com.basemodule.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.solrino.chake.library.http.ApiSocketWrapper;
import com.solrino.chake.library.utils.NetworkUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import demo.choose.image.yellow.com.basemodule.R;
import demo.choose.image.yellow.com.basemodule.ui.activity.UiBigPicActivity;
import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;
import demo.choose.image.yellow.com.basemodule.update.UpdateUtil;
import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen. It is the rxlifecycle provider the presenters bind their requests to, and
 * it is registered with EventBus from onCreate to onDestroy. It never sets the content view nor
 * calls the init methods: subclasses do both in their own onCreate.
 */
public class BaseActivity extends FragmentActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code only reach
     * super.
     */
    private static final int REQUEST_CALL_PHONE = 0x0CA1;
    /**
     * Filter stems stored once with "_car" and once with "_work" (see UiFilterActivity's reset).
     */
    private static final String[] FILTER_STEMS = {"start_city", "start_city_name", "end_city", "end_city_name",
            "car_brand", "car_brand_name", "car_no", "jz_order_long", "release_start_time", "release_end_time",
            "price_low", "price_high", "batch_number", "list_last"};
    /**
     * Session values blanked by relogin; each is overwritten with an empty string, not removed.
     */
    private static final String[] USER_KEYS = {"sp_user_tel", "sp_user_url", "sp_user_realname", "sp_user_mail",
            "sp_user_address", "sp_user_address_temporary", "sp_user_created_at", "sp_user_lastlogtime",
            "sp_user_company", "sp_user_company_name", "sp_user_personal", "sp_user_score",
            "sp_renz_status_personal", "sp_renz_status_company"};

    /**
     * BehaviorSubject keeps the latest event, so a transformer made after onResume still knows the
     * screen is resumed and picks the right closing event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected Context mContext;
    protected BasePresenter mBasePresenter;
    protected TextView base_title_tv;
    protected ImageView base_back_iv;

    private ProgressDialog mProgressDialog;
    private CustomDialog mCallDialog;
    /**
     * Number saved while the permission prompt is up, then dialled from onRequestPermissionsResult
     * once the permission is granted.
     */
    private String mPendingPhone;

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers cannot cast it back and push events of
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the opposite of the latest event: bound after
        // CREATE it ends at DESTROY, after START at STOP, and after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // CREATE is emitted after super.onCreate, so anything bound during the subclass's own
        // setup already sees the screen as created.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // EventBus refuses a subscriber that has no @Subscribe method. onEventBaseExit gives every
        // subclass one, so this call holds even for screens that listen to nothing else.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Closing events go out before super and opening events after it, so bound requests stop
        // before the platform tears the screen down and start only once it is up.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // DESTROY is sent first, so requests still bound end before the bus and the dialog are
        // released.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Finds the title bar (base_title_bar); subclasses call it through super.initView().
     */
    public void initView() {
        // Both ids must be in the subclass layout; otherwise findViewById returns null and the
        // fields stay null.
        base_title_tv = findViewById(R.id.base_title_tv);
        base_back_iv = findViewById(R.id.base_left_iv);
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Subscribe
    public void onEventBaseExit(BaseExitEvent event) {
        // Finishes whatever the event's code or message is.
        finish();
    }

    protected void checkAppVersion() {
        UpdateUtil.getInstance().checkUpdate(this);
    }

    /**
     * Clears the saved car-list and work-list filters; the work car type goes back to "-1" (all).
     */
    protected void emptyFilter() {
        SPUtils sp = SPUtils.getInstance();
        // For example, the stem "car_no" clears both "sp_car_no_car" and "sp_car_no_work".
        for (String stem : FILTER_STEMS) {
            sp.put("sp_" + stem + "_car", "");
            sp.put("sp_" + stem + "_work", "");
        }
        // This is written after the loop, so the work car type ends as "-1" rather than empty.
        sp.put("sp_car_type_work", "-1");
    }

    /**
     * Logs the user out locally and goes back to the login page. The exit event finishes every
     * activity open now; it is posted before login opens, so login stays. Runs on the main thread.
     * This activity finishes at once: posted from inside another event (the socket's logout, heard
     * by several lists), the exit event is only queued, and a second call must still do nothing.
     */
    public void relogin() {
        // runOnUiThread lets callers on other threads use this method; on the main thread the
        // runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                finish();
                SPUtils sp = SPUtils.getInstance();
                sp.put("sp_token", "");
                // sp_user_id is stored as the number 0, while the other keys become empty strings.
                sp.put("sp_user_id", 0);
                for (String key : USER_KEYS) {
                    sp.put(key, "");
                }
                ApiSocketWrapper.closeSocketClient();
                EventBus.getDefault().post(new BaseExitEvent(0, null));
                Routers.open(BaseActivity.this, "common://login");
            }
        });
    }

    public void checkInvalid(String msg) {
        checkInvalid(msg, null);
    }

    /**
     * Common onError handling: toasts the message and, with no network, shows noNetworkLayout.
     */
    public void checkInvalid(String msg, ViewGroup noNetworkLayout) {
        showInvalid(msg, noNetworkLayout);
    }

    static void showInvalid(String msg, ViewGroup noNetworkLayout) {
        ToastUtils.showShortSafe(msg);
        // The layout is only ever made visible here, and hiding it again after a later success is
        // left to the caller. With a network present, only the toast shows.
        if (noNetworkLayout != null && !NetworkUtils.isConnected()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = newProgressDialog(this);
        }
        // A finishing activity cannot take a new window, so show is skipped then. The dialog is
        // built once and reused for every later call.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden, so onDestroy can
        // always call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    static ProgressDialog newProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Touches outside do not close it, but the ProgressDialog stays cancelable, so the back
        // key still can. BaseFragment uses this helper through package access.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Opens the picture full screen, growing it out of the tapped view.
     */
    protected void toBigShow(ImageView from, String url) {
        Intent intent = new Intent(this, UiBigPicActivity.class);
        // The viewer reads a list under "imgs", so the one URL is wrapped in a one-element list.
        ArrayList<String> list = new ArrayList<>(1);
        list.add(url);
        intent.putStringArrayListExtra("imgs", list);
        ActivityTransitionLauncher.with(this).from(from).launch(intent);
    }

    /**
     * Asks for the CALL_PHONE permission if needed, then confirms and dials the number.
     */
    protected void callPhone(final String phone) {
        // Below API 23 permissions are granted at install, so only newer systems are checked at
        // run time.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Only the latest number is kept; a second call before the answer replaces it.
            mPendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            return;
        }
        // An earlier prompt that is still open is closed, so only one shows at a time.
        if (mCallDialog != null && mCallDialog.isShowing()) {
            mCallDialog.dismiss();
        }
        mCallDialog = new CustomDialog.Builder().createDialog(this)
                .setMsg("是否拨打电话" + phone + "?")
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        // No SIM operator means no SIM card, so nothing is dialled.
                        if (telManager == null || TextUtils.isEmpty(telManager.getSimOperator())) {
                            ToastUtils.showShortSafe("未安装SIM卡");
                        } else {
                            // ACTION_CALL dials at once without the dialer's own confirmation.
                            // That is why this dialog asks first and why CALL_PHONE is needed.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                        }
                        // Both buttons close the dialog themselves after acting.
                        mCallDialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mCallDialog.dismiss();
                    }
                }).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            // grantResults can be empty when the request is interrupted, so its length is checked.
            // On a grant, callPhone runs again, now passes the permission check and shows the
            // confirmation.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(mPendingPhone);
            } else {
                ToastUtils.showShortSafe("请开启电话权限,否则无法拨打电话");
            }
        }
    }
}
