/*
 * Avatar screen that shows the image stored under sp_user_url and, through the top-right icon,
 * calls the presenter's showAlerts. Camera and gallery results are handed to the presenter's
 * doPhoto together with the avatar view. The update runs in two steps through onResult. First an
 * UPLOAD_IMG_CODE result supplies a URL, which is kept in userUrl and sent as user_url by
 * doTaskModifyInfo. Then a MODIFY_INFO_CODE result with status 1 saves that URL to SPUtils and
 * closes the screen. The presenter is created in initData and cast to AvatorPresenter wherever it
 * is used.
 */
package com.solrino.logistics.modify.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.modify.IAvatorView;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.modify.presenter.AvatorPresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人头像 页面
 */
@Router("avator")
public class UiAvatorActivity extends BaseActivity implements View.OnClickListener, IAvatorView {

    private View base_left_iv;
    private TextView base_title_tv;
    private ImageView base_advanced_iv;
    private ImageView modify_avator;
    private  DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int CORP_IMAGE = 3;
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * URL from the last successful upload; onResult sets it before doTaskModifyInfo reads it, and
     * it reaches SPUtils only after the update reports status 1.
     */
    private String userUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds the views, initListener attaches to them, and initData
        // needs both the title and the image view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_avator);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        base_advanced_iv = findViewById(R.id.base_advanced_iv);
        base_advanced_iv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.modify_more);
        base_advanced_iv.setImageDrawable(drawable);
        modify_avator = findViewById(R.id.modify_avator);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        base_advanced_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        base_title_tv.setText("个人头像");
        // mBasePresenter is only assigned here, so onClick, onActivityResult and onDestroy rely on
        // initData having run in onCreate.
        mBasePresenter = new AvatorPresenter(mContext,this);
        // Must run before displayImage, because it assigns mImageLoader and mOptions.
        initDisplayImageOptions(getApplicationContext());
        // An empty stored URL shows the modify_head_image placeholder through
        // showImageForEmptyUri.
        mImageLoader.displayImage(SPUtils.getInstance().getString("sp_user_url"), modify_avator, mOptions);

    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, and the top-right icon calls the presenter's
        // showAlerts.
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.base_advanced_iv) {
            ((AvatorPresenter)mBasePresenter).showAlerts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onResult(Object content, int taskCode) {
        // content and taskCode come from the presenter's request; each case casts content to the
        // response type of that request.
        switch (taskCode){
            case C.taskCode.UPLOAD_IMG_CODE:// 上传图片返回结果
                BaseResponseVo imgBaseVo = (BaseResponseVo) content;
                // Assumes the upload response carries a BaseResponseUploadVo as its data.
                BaseResponseUploadVo imgVo = (BaseResponseUploadVo) imgBaseVo.getData();
                String url = imgVo.getUrl();
                // A null or empty URL leaves userUrl unchanged and sends no profile update.
                if (null == url || "".equals(url)) {
                    Toast.makeText(this, "图片上传异常，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored first because doTaskModifyInfo reads the field, not a parameter.
                    userUrl = url;
                    doTaskModifyInfo();
                }
                break;
            case C.taskCode.MODIFY_INFO_CODE:
                BaseResponseVo<Object, Object> responseVo = (BaseResponseVo<Object, Object>) content;
                // Status 1 counts as success; any other value only shows the failure toast.
                if (responseVo.getStatus() == 1) {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
                    // UiModifyActivity reads this key again in onResume, so the new avatar shows
                    // when that screen comes back.
                    SPUtils.getInstance().put("sp_user_url", userUrl);
                    finish();
                } else {
                    Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onError(String errorInfo, int taskCode) {
        checkInvalid(errorInfo);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void doTaskModifyInfo() {
        Map<String, Object> map = new HashMap<>();
        // The update map carries a single entry, user_url.
        map.put("user_url", userUrl);
        ((AvatorPresenter) mBasePresenter).doTaskModifyInfo(map);
    }

    @Override
    public void pickSysPhoto(int id) {
        // Gallery pick limited to external images; the chosen item returns to onActivityResult
        // under request code id.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, id);
    }

    @Override
    public void takeSysCamera(Uri imageUri, int id) {
            //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Extra passed to the camera app alongside the capture request.
        intent.putExtra("orientation", 0);
        //指定照片存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With EXTRA_OUTPUT set, the photo is written to imageUri rather than returned in the
        // result Intent.
        startActivityForResult(intent, id);
    }

    @Override
    public void doUpLoadImg(String realPath) {
    }

    //处理其他页面返回的相机和相册的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((AvatorPresenter) mBasePresenter).doPhoto(requestCode, resultCode, data, modify_avator);
        // No request or result code is checked before doPhoto, so a cancelled pick also reaches
        // the presenter.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Placeholder for empty or failed loads, with memory and disk caching; it calls init on the
     * shared ImageLoader instance each time this screen starts.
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
