/*
 * Shows the user's code page: a status label, a phone number and an avatar read from SPUtils, plus
 * a code image fetched by CodePresenter. onCreate calls initView, initListener and initData in
 * that order, because the later two use the views found first. initData builds the label, loads
 * the avatar through Universal Image Loader and then starts the code request. onResult keeps the
 * returned Base64 text in data and draws its decoded bytes with Glide. The more button opens
 * CodeAlert, whose save option decodes data again and writes it as code.jpg under SDCardUtils'
 * data path.
 */
package com.solrino.logistics.personalcenter.personal.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.ImageUtils;
import com.solrino.chake.library.utils.SDCardUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.personal.ICodeView;
import com.solrino.logistics.personalcenter.personal.custom.CodeAlert;
import com.solrino.logistics.personalcenter.personal.presenter.CodePresenter;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Router("code")
public class UiCodeActivity extends BaseActivity implements ICodeView, View.OnClickListener {
    private ImageView base_left_iv;
    private TextView base_title_tv;
    private ImageView base_advanced_iv;
    private ImageView personal_icon_iv;
    /**
     * Base64 text of the code image from the last PERSONAL_CODE_CODE result; it stays null until
     * that result arrives.
     */
    private String data;
    private ImageView personal_code_iv;
    private TextView personal_code_state_tv;
    private TextView personal_code_tel_tv;
    private ImageView personal_code_photo_iv;
    /**
     * state is "", "审核中" or "未认证"; name is filled only when a certification branch succeeds.
     */
    String state = "";
    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_code_activity);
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
        base_advanced_iv.setImageDrawable(getResources().getDrawable(R.drawable.personal_more));
        personal_icon_iv = findViewById(R.id.personal_icon_iv);
        personal_code_iv = findViewById(R.id.personal_code_iv);
        personal_code_photo_iv = findViewById(R.id.personal_code_photo_iv);
        personal_code_tel_tv = findViewById(R.id.personal_code_tel_tv);
        personal_code_state_tv = findViewById(R.id.personal_code_state_tv);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        base_advanced_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.base_advanced_iv) {
            showAlerts();
        }
    }

    @Override
    public void initData() {
        // Must run before the avatar is displayed further down, which needs mImageLoader and
        // mOptions to be set.
        initDisplayImageOptions(getApplicationContext());
        base_title_tv.setText("我的二维码");
        base_advanced_iv.setVisibility(View.VISIBLE);
        // Created before doTaskCodeImg runs at the end of this method, because that call casts
        // mBasePresenter to CodePresenter.
        mBasePresenter = new CodePresenter(mContext, this);
        // Company flag "1" shows the company name with the company icon; any other value falls to
        // the personal flag. For example, company "3" with personal "2" gives state "审核中".
        if(SPUtils.getInstance().getString("sp_user_company").equals("1")) {
            state = "";
            name = SPUtils.getInstance().getString("sp_user_company_name");
            personal_icon_iv.setBackgroundResource(R.drawable.personal_company_icon);
        } else if(SPUtils.getInstance().getString("sp_user_company").equals("2")) {
            state = "审核中";
            name = "";
            if(SPUtils.getInstance().getString("sp_user_personal").equals("1")) {
                state = "";
                name = SPUtils.getInstance().getString("sp_user_realname");
                personal_icon_iv.setBackgroundResource(R.drawable.personal_personal_icon);
            } else if(SPUtils.getInstance().getString("sp_user_personal").equals("2")) {
                state = "审核中";
                name = "";
            } else {
                state = "未认证";
                name = "";
            }
        } else {
            if(SPUtils.getInstance().getString("sp_user_personal").equals("1")) {
                state = "";
                name = SPUtils.getInstance().getString("sp_user_realname");
                personal_icon_iv.setBackgroundResource(R.drawable.personal_personal_icon);
            } else if(SPUtils.getInstance().getString("sp_user_personal").equals("2")) {
                state = "审核中";
                name = "";
            } else {
                state = "未认证";
                name = "";
            }
        }
        // A pending review is displayed as "未认证" rather than "审核中".
        if(state.equals("审核中")) {
            personal_code_state_tv.setText("未认证");
        } else {
            personal_code_state_tv.setText(state + name);
        }
        personal_code_tel_tv.setText(SPUtils.getInstance().getString("sp_user_tel"));

        // Shows " --- " when the label has no name to show.
        if((state + name).equals("")) {
            // Only the certified branches can leave state and name both empty, for example company
            // flag "1" with an empty stored company name.
            personal_code_state_tv.setText(" --- ");
        }
        // An empty URL or a failed load shows personal_head_image, as configured in mOptions.
        mImageLoader.displayImage(SPUtils.getInstance().getString("sp_user_url"), personal_code_photo_iv, mOptions);

        doTaskCodeImg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * Relies on initData having assigned a CodePresenter; any other presenter type fails the cast.
     */
    @Override
    public void doTaskCodeImg() {
        ((CodePresenter) mBasePresenter).doTaskCodeImg();
    }


    @Override
    public void onResult(Object content, int taskCode) {
        switch (taskCode) {
            // Other task codes are ignored.
            case C.taskCode.PERSONAL_CODE_CODE: {
                BaseResponseVo<String, Object> baseResponseVo = (BaseResponseVo) content;
                // Stored before drawing so saveBitmap can decode the same text later.
                data = baseResponseVo.getData();
                Glide.with(getApplicationContext())
                        .load(Base64.decode(baseResponseVo.getData(), Base64.DEFAULT))
                        .into(personal_code_iv);
                break;
            }

        }
    }

    @Override
    public void onError(String content, int taskCode) {
        // Errors only go to checkInvalid with the message text; no view on this screen changes.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public void initDisplayImageOptions(Context context) {
        mImageLoader = ImageLoader.getInstance();
        // Default configuration built from the application context passed in by initData.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        //显示图片的配置
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.personal_head_image)
                .showImageOnFail(R.drawable.personal_head_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }
    /**
     * Only the personal_code_save_photo choice acts; any other button id does nothing.
     */
    public void showAlerts() {
        CodeAlert.showAlert(mContext, new CodeAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                if (whichButton == R.id.personal_code_save_photo) {
                    saveBitmap();
                }
            }
        });
    }
    /**
     * Decodes the code image kept in data; until a 10299 result has arrived there is nothing to save.
     */
    public void saveBitmap() {
        // Returns quietly, with no toast, when the code has not loaded yet.
        if (data == null) {
            return;
        }
        Bitmap bm = ImageUtils.bytes2Bitmap(Base64.decode(data, Base64.DEFAULT));
        // The same file name is reused, so each save replaces the previous image: the old file is
        // deleted and FileOutputStream creates a new one.
        File f = new File(SDCardUtils.getDataPath(), "code.jpg");
        if (f.exists()) {
            f.delete();
        }
        // Closed before the toast, and by the try when writing fails.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90 on the 0–100 scale.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(this,"保存成功",Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
