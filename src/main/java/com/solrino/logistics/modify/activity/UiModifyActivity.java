/*
 * Profile screen that fills its fields from SPUtils values (phone, email, address, sign-up and
 * last-login times, real name, avatar URL), with a placeholder for each empty value that has one.
 * The avatar, email and location rows open other screens through the router with request codes.
 * onResume re-reads the avatar, email and address so that values those screens save show on
 * return. At startup, doTaskGetUserInfo calls the presenter's doTaskMofifySave after the local
 * values are shown. onResult has an empty body.
 */
package com.solrino.logistics.modify.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.modify.IModifyView;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.modify.presenter.ModifyPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

@Router("modify")
public class UiModifyActivity extends BaseActivity implements IModifyView,View.OnClickListener {
    
    private View base_left_iv;
    private TextView base_title_tv;
    private ImageView modify_head_image;
    private TextView modify_user_name;
    private TextView modify_phone;
    private TextView modify_email;
    private TextView modify_location;
    private TextView modify_sign_date;
    private TextView modify_last_login_date;
    /**
     * Request codes passed to Routers.openForResult; the screen refreshes on return in onResume
     * rather than by reading these codes.
     */
    private final int  REQUEST_AVATOR = 1;  //修改头像页面的请求码
    private final int  REQUEST_EMAIL = 2;  //修改emai页面的请求码
    private final int  REQUEST_LOCATION = 3;      //修改城市页面的请求码
    private View modify_email_layout;
    private View modify_user_head_layout;
    private View modify_location_layout;
    /**
     * Kept in its own typed field instead of mBasePresenter, so no cast is needed.
     */
    private ModifyPresenter modifyPresenter;
    private  DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and initData, since both use the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_activity);
        initView();
        initListener();
        initData();

    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        modify_user_head_layout = findViewById(R.id.modify_user_head_layout);
        modify_head_image = findViewById(R.id.modify_head_image);
        modify_user_name = findViewById(R.id.modify_user_name);
        modify_phone = findViewById(R.id.modify_phone);
        modify_email_layout = findViewById(R.id.modify_email_layout);
        modify_email = findViewById(R.id.modify_email);
        modify_location_layout = findViewById(R.id.modify_location_layout);
        modify_location = findViewById(R.id.modify_location);
        modify_sign_date = findViewById(R.id.modify_sign_date);
        modify_last_login_date = findViewById(R.id.modify_last_login_date);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        modify_user_head_layout.setOnClickListener(this);
        modify_email_layout.setOnClickListener(this);
        modify_location_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.base_left_iv){
            finish();
        }else if(v.getId() == R.id.modify_user_head_layout){
            // Only the avatar route passes a RouterCallback, which logs routing errors and unknown
            // routes under the "routers" tag.
            Routers.openForResult(this, "common://avator", REQUEST_AVATOR, new RouterCallback() {
                @Override
                public boolean beforeOpen(Context context, Uri uri) {
                    return false;
                }

                @Override
                public void afterOpen(Context context, Uri uri) {
                }

                @Override
                public void error(Context context, Uri uri, Throwable e) {
                    Log.e("routers", "error");
                    e.printStackTrace();
                }

                @Override
                public void notFound(Context context, Uri uri) {
                    Log.e("routers", "notFound");
                }
            });

        }else if(v.getId() == R.id.modify_email_layout){
            // The email and location routes open without a callback, so a failed route is not
            // logged here.
            Routers.openForResult(this, "common://email", REQUEST_EMAIL);
        }else if(v.getId() == R.id.modify_location_layout){
            Routers.openForResult(this, "common://location", REQUEST_LOCATION);

        }
    }

    @Override
    public void initData() {
        // Must come before the displayImage call below, which needs mImageLoader and mOptions.
        initDisplayImageOptions(getApplicationContext());
        base_title_tv.setText("修改资料");
        // Created before doTaskGetUserInfo, which calls through modifyPresenter.
        modifyPresenter = new ModifyPresenter(this,this);
        modify_phone.setText(SPUtils.getInstance().getString("sp_user_tel"));
        // An empty stored email shows the "请填写" prompt, and an empty address below shows "请选择".
        if(SPUtils.getInstance().getString("sp_user_mail").equals("")){
            modify_email.setText("请填写");
        }else{
            modify_email.setText(SPUtils.getInstance().getString("sp_user_mail"));
        }
        if(SPUtils.getInstance().getString("sp_user_address").equals("")){
            modify_location.setText("请选择");
        }else{
            modify_location.setText(SPUtils.getInstance().getString("sp_user_address"));
        }
        // Both dates are shown exactly as stored, with no formatting.
        modify_sign_date.setText(SPUtils.getInstance().getString("sp_user_created_at"));
        modify_last_login_date.setText(SPUtils.getInstance().getString("sp_user_lastlogtime"));
        // An empty real name shows " --- " instead of a blank field.
        if(SPUtils.getInstance().getString("sp_user_realname").equals("")){
            modify_user_name.setText(" --- ");
        }else{
            modify_user_name.setText(SPUtils.getInstance().getString("sp_user_realname"));
        }
        mImageLoader.displayImage(SPUtils.getInstance().getString("sp_user_url"),modify_head_image,mOptions);
        // The request starts only after every local value is on screen.
        doTaskGetUserInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        // Uses the progress dialog from BaseActivity.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void doTaskGetUserInfo() {
        // The view's doTaskGetUserInfo maps onto the presenter's doTaskMofifySave.
        modifyPresenter.doTaskMofifySave();
    }

    @Override
    public void setUserInfo() {

    }

    @Override
    public void onResult(Object content, int taskCode) {

    }

    @Override
    public void onError(String errorInfo, int taskCode) {
        checkInvalid(errorInfo);
    }
    @Override
    public void onComplete() {

    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so on first start these three values are set
        // twice.
        super.onResume();
        // Picks up an avatar URL saved by UiAvatorActivity after a successful update.
        mImageLoader.displayImage(SPUtils.getInstance().getString("sp_user_url"),modify_head_image,mOptions);
        if(SPUtils.getInstance().getString("sp_user_mail").equals("")){
            modify_email.setText("请填写");
        }else{
            modify_email.setText(SPUtils.getInstance().getString("sp_user_mail"));
        }
        if(SPUtils.getInstance().getString("sp_user_address").equals("")){
            modify_location.setText("请选择");
        }else{
            modify_location.setText(SPUtils.getInstance().getString("sp_user_address"));
        }
    }
    /**
     * Same display setup as the avatar screen: placeholder for empty or failed loads, and caching
     * in memory and on disk.
     */
    public void initDisplayImageOptions(Context context) {
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.modify_head_image)
                .showImageOnFail(R.mipmap.modify_head_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }
}
