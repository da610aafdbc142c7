/*
 * Shows the about page: on every resume it requests app information through AboutPresenter and
 * prints the installed version name. The presenter's results arrive through the IAboutView
 * setters, which replace the default link URLs and the company name, address and phone. Tapping a
 * link row encrypts its URL with DESUtil and opens the common webview route with a title and the
 * encrypted text; the phone row places a call once the CALL_PHONE permission is granted. Any
 * exception in a click is caught, logged and shown as a short toast.
 */
package com.solrino.logistics.personalcenter.about.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.DeviceUtils;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.about.IAboutView;
import com.solrino.logistics.personalcenter.about.presenter.AboutPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

/**
 * 关于页面
 */
@Router("about")
public class UiAboutActivity extends BaseActivity implements IAboutView, View.OnClickListener {

    private final static String TAG = UiAboutActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult to resume the phone call.
     */
    private static final int REQUEST_CALL = 0x01;

    /**
     * Default link used until setProductDescriptionUrl replaces it; the help, release and service
     * links follow the same pattern.
     */
    private String productUrl = "https://h5.logistics.example/wuliuapp/product_illustrate";
    private String helpUrl = "https://h5.logistics.example/wuliuapp/use_help";
    private String releaseUrl = "https://h5.logistics.example/wuliuapp/version_illustrate";
    private String welComeUrl;
    /**
     * 服务条款地址
     */
    private String serviceUrl = "https://h5.logistics.example/wuliuapp/service_clause";
    /**
     * title
     */
    private TextView title_tv;
    /**
     * 版本文字说明
     */
    private TextView personal_about_version_tv;

    /**
     * 服务条款
     */
    private TextView person_about_service_clause_tv;

    /**
     * Phone row; its text is both what the user sees and the number that is dialled.
     */
    private TextView person_about_item_company_phone_text;

    /**
     * initView must run before initListener, which attaches listeners to views found there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_about_activity);
        initView();
        initListener();
    }

    /**
     * initData runs on every resume, so the information is fetched again each time the page comes
     * back to the front; the presenter exists by then because onCreate runs first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initView() {
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText(getResources().getText(R.string.personal_titile_about));
        personal_about_version_tv = findViewById(R.id.personal_about_version_tv);
        person_about_service_clause_tv = findViewById(R.id.person_about_service_clause_tv);
        person_about_item_company_phone_text = findViewById(R.id.person_about_item_company_phone_text);
    }

    @Override
    public void initListener() {
        // The presenter is created here, so initData and onDestroy rely on onCreate having called
        // initListener.
        mBasePresenter = new AboutPresenter(mContext,this);
        findViewById(R.id.person_about_item_product_description).setOnClickListener(this);
        findViewById(R.id.person_about_item_help).setOnClickListener(this);
        findViewById(R.id.person_about_item_release_description).setOnClickListener(this);
        findViewById(R.id.person_about_item_welcome_page).setOnClickListener(this);
        findViewById(R.id.base_left_iv).setOnClickListener(this);
        person_about_service_clause_tv.setOnClickListener(this);
        person_about_item_company_phone_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int nId = v.getId();
        try{
            if (nId == R.id.person_about_item_product_description) {
                // A new DESUtil is built on every click; an exception from encryption or routing
                // falls into the catch below.
                DESUtil desUtil = new DESUtil("DES_KEY_PLACEHOLDER");
                String secret = desUtil.encrypt(productUrl);
                Routers.open(mContext, "common://webview/" +
                        getResources().getString(R.string.personal_about_product) + "/" + secret);
            } else if (nId == R.id.person_about_item_help) {
                DESUtil desUtil = new DESUtil("DES_KEY_PLACEHOLDER");
                String secret = desUtil.encrypt(helpUrl);
                Routers.open(mContext, "common://webview/" +
                        getResources().getString(R.string.personal_about_help) + "/" + secret);
            } else if (nId == R.id.person_about_item_release_description) {
                DESUtil desUtil = new DESUtil("DES_KEY_PLACEHOLDER");
                String secret = desUtil.encrypt(releaseUrl);
                Routers.open(mContext, "common://webview/" +
                        getResources().getString(R.string.personal_about_release) + "/" + secret);
            }else if (nId == R.id.person_about_item_welcome_page) {
                // The welcome page is opened through the presenter with a zero delay instead of
                // Routers.open.
                mBasePresenter.excuteDelayPost(0f,"common://welcome/1");
            }else if (nId == R.id.person_about_service_clause_tv) {
                DESUtil desUtil = new DESUtil("DES_KEY_PLACEHOLDER");
                String endUrl = desUtil.encrypt(serviceUrl);
                Routers.open(mContext, "common://webview/" +
                        getResources().getString(R.string.personal_service) + "/"+ endUrl);
            }else if (nId == R.id.person_about_item_company_phone_text) {
                // ACTION_CALL needs the CALL_PHONE permission at runtime, so it is asked for first;
                // onRequestPermissionsResult dials once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                    return;
                }
                // Dials whatever number the phone row shows at this moment: the layout's text or
                // the one set by setPhone.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + person_about_item_company_phone_text.getText()));
                startActivity(intent);
            }else if (nId == R.id.base_left_iv) {
                finish();
            }
        }catch (Exception e){
            LogUtils.e(TAG,e.getMessage());
            ToastUtils.showShortSafe("服务器数据返回异常");
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted CALL_PHONE answer repeats the click, which now passes the permission
        // check; a denial does nothing.
        if (requestCode == REQUEST_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(person_about_item_company_phone_text);
        }
    }

    /**
     * Casts to AboutPresenter to call doTaskAboutInfo; the version label is rebuilt from the
     * package's version name on each call.
     */
    @Override
    public void initData() {
        ((AboutPresenter) mBasePresenter).doTaskAboutInfo();
        String version = DeviceUtils.getVersionName(getApplication());
        personal_about_version_tv.setText("快运助手 V" + version);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        mBasePresenter.doDestroy();
    }

    @Override
    public void onResult(Object ret, int taskid) {

    }

    @Override
    public void onError(String msg, int taskId) {
        // Errors from any task are passed to checkInvalid; nothing else on the page changes.
        checkInvalid(msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * The next click on the product row uses this URL; nothing is redrawn.
     */
    @Override
    public void setProductDescriptionUrl(String content) {
        productUrl = content;
    }

    @Override
    public void setHelpUrl(String content) {
       helpUrl = content;
    }

    @Override
    public void setReleaseDescriptionUrl(String content) {
        releaseUrl = content;
    }

    @Override
    public void setWelcomeUrl(String content) {
        welComeUrl = content;
    }

    @Override
    public void setCompanyName(String content) {
        // A null or empty name falls back to the default string resource, unlike setPhone, which
        // keeps the current text.
        if(content == null || content.isEmpty()){
            content = getResources().getString(R.string.personal_about_company_name_default);
        }
        ((TextView)findViewById(R.id.person_about_item_company_name)).setText(content);
    }

    @Override
    public void setCompanyAddress(String content) {
        if(content == null || content.isEmpty()){
            content = getResources().getString(R.string.personal_about_company_address_default);
        }
        ((TextView)findViewById(R.id.person_about_item_company_address_text)).setText(content);
    }

    @Override
    public void setPhone(String phone) {
        // An empty phone keeps the number already shown (the layout's default).
        if(phone == null || phone.isEmpty()){
            return;
        }
        ((TextView)findViewById(R.id.person_about_item_company_phone_text)).setText(phone);
    }
}
