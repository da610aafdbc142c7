/*
 * Lets the user submit a personal or a company certification. There are two tab forms of text
 * fields and photo slots, held in parallel arrays indexed first by tab and then by field. initData
 * reads each tab's stored status and, for tabs already submitted, fetches the saved data, which
 * fillForm writes back into the form. Clicking a photo slot records which slot is active; the
 * camera or gallery result is shown as a thumbnail, a compressed copy is uploaded, and the
 * returned URL fills that slot. Submit sends the current tab's texts and uploaded URLs, then
 * stores the status as under review and closes the screen.
 */
package com.solrino.logistics.credentials.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.FileUtils;
import com.solrino.chake.library.utils.ImageUtils;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.credentials.ICredentialsView;
import com.solrino.logistics.credentials.R;
import com.solrino.logistics.credentials.custom.MMAlert;
import com.solrino.logistics.credentials.presenter.CredentialsPresenter;
import com.solrino.logistics.credentials.resp.RespCredentialsCompanyBean;
import com.solrino.logistics.credentials.resp.RespCredentialsPersonalBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 资质认证：个人认证 / 企业认证
 */
@Router("credentials")
public class UiCredentialsActivity extends BaseActivity implements View.OnClickListener, ICredentialsView {

    private static final String TAG = UiCredentialsActivity.class.getSimpleName();

    /** 照片存放的路径的文件夹 */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + "ux"
            + File.separator + "logistics" + File.separator;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * Tab indices. Every per-tab array below is indexed by these, so PERSONAL must stay 0 and
     * COMPANY 1.
     */
    private static final int PERSONAL = 0;
    private static final int COMPANY = 1;

    /**
     * Request keys per form, parallel to the view ids below (the same keys as the certification
     * beans).
     */
    private static final String[][] TEXT_KEYS = {{"realname", "idcode"},
            {"comp_name", "org_code", "comp_addr", "contact_people", "contact_phone"}};
    /**
     * Key i of each row is sent with the URL in mPicUrls[tab][i], so the order must match picIds
     * and the mPicUrls lengths of 2 and 3.
     */
    private static final String[][] PIC_KEYS = {{"idcard_front_pic", "idcard_back_pic"}, {"org_pic", "com_pic", "allow_pic"}};
    /**
     * fillForm writes the fetched texts in this order too, so the response arrays in onResult must
     * follow it.
     */
    private final int[][] textIds = {{R.id.credentials_realname_et, R.id.credentials_idcode_et},
            {R.id.credentials_comp_name_et, R.id.credentials_org_code_et, R.id.credentials_comp_addr_et,
                    R.id.credentials_contact_people_et, R.id.credentials_contact_phone_et}};
    private final int[][] picIds = {{R.id.credentials_idcard_front_iv, R.id.credentials_idcard_back_iv},
            {R.id.credentials_org_pic_iv, R.id.credentials_com_pic_iv, R.id.credentials_allow_pic_iv}};

    private ImageView back_iv;
    private TextView title_tv;
    private TextView status_tv;
    private TextView submit_btn;
    /**
     * Per-tab views filled in initView; the inner lengths of mEts and mPicIvs follow textIds and
     * picIds.
     */
    private TextView[] tab_tvs = new TextView[2];
    private View[] form_lls = new View[2];
    private EditText[][] mEts = new EditText[2][];
    private ImageView[][] mPicIvs = new ImageView[2][];

    //已上传图片的url
    private String[][] mPicUrls = {new String[2], new String[3]};
    //认证状态：0 未认证，1 已认证，2 审核中，3 未通过
    private int[] mStatus = new int[2];
    /**
     * Shown after the status text only when the status is 3.
     */
    private String[] mRejectReason = new String[2];
    /**
     * The tab on screen. checkSubmitBtnState, submit and photo clicks all act on it.
     */
    private int mTab = PERSONAL;

    //正在选取/上传的图片位置，一个上传码(10089)服务所有位置
    private int mPicTab;
    /**
     * mPicTab and mPicIndex are set when a slot is clicked and keep their values until another
     * slot is clicked. Both onActivityResult and the upload reply write to the slot they name.
     */
    private int mPicIndex;
    /**
     * Absolute path of the photo being handled: either the file the camera writes to, or the
     * resolved path of the gallery file.
     */
    private String mPicPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credentials_main);
        // initView must run first, because initListener and initData use the view arrays it fills.
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        back_iv = findViewById(R.id.base_left_iv);
        title_tv = findViewById(R.id.base_title_tv);
        title_tv.setText("资质认证");
        tab_tvs[PERSONAL] = findViewById(R.id.credentials_personal_tab_tv);
        tab_tvs[COMPANY] = findViewById(R.id.credentials_company_tab_tv);
        form_lls[PERSONAL] = findViewById(R.id.credentials_personal_ll);
        form_lls[COMPANY] = findViewById(R.id.credentials_company_ll);
        status_tv = findViewById(R.id.credentials_status_tv);
        submit_btn = findViewById(R.id.credentials_submit_btn);
        for (int tab = PERSONAL; tab <= COMPANY; tab++) {
            mEts[tab] = new EditText[textIds[tab].length];
            for (int i = 0; i < textIds[tab].length; i++) {
                mEts[tab][i] = findViewById(textIds[tab][i]);
            }
            mPicIvs[tab] = new ImageView[picIds[tab].length];
            for (int i = 0; i < picIds[tab].length; i++) {
                mPicIvs[tab][i] = findViewById(picIds[tab][i]);
            }
        }

        if (mBasePresenter == null) {
            mBasePresenter = new CredentialsPresenter(mContext, this);
        }
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // One watcher serves every field, so an edit on either tab rechecks the submit state of
        // the visible tab.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnState();
            }
        };
        for (int tab = PERSONAL; tab <= COMPANY; tab++) {
            tab_tvs[tab].setOnClickListener(this);
            for (EditText et : mEts[tab]) {
                et.addTextChangedListener(watcher);
            }
            for (ImageView iv : mPicIvs[tab]) {
                iv.setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        // A missing (null) or non-numeric stored value becomes 0 through toStatus, which means not
        // yet certified.
        mStatus[PERSONAL] = toStatus(SPUtils.getInstance().getString("sp_renz_status_personal"));
        mStatus[COMPANY] = toStatus(SPUtils.getInstance().getString("sp_renz_status_company"));
        // A company certification already under way (and no personal one) opens on its own tab.
        showTab(mStatus[PERSONAL] == 0 && mStatus[COMPANY] != 0 ? COMPANY : PERSONAL);
        // 认证过提交参数拉取: only a submitted certification has anything to pull.
        if (mStatus[PERSONAL] != 0) {
            doTaskCredentialsPersonalGetInfo();
        }
        if (mStatus[COMPANY] != 0) {
            doTaskCredentialsCompanyGetInfo();
        }
    }

    private static int toStatus(String status) {
        try {
            // Example: "2" gives 2, "7" is out of range and gives 0, and "abc" or null throws
            // NumberFormatException and gives 0. The result indexes credentials_status, so it must
            // stay between 0 and 3.
            int value = Integer.parseInt(status);
            return value >= 0 && value <= 3 ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //未认证和未通过可以(重新)提交，已认证和审核中只能查看
    private boolean isEditable(int tab) {
        return mStatus[tab] == 0 || mStatus[tab] == 3;
    }

    private void showTab(int tab) {
        mTab = tab;
        for (int t = PERSONAL; t <= COMPANY; t++) {
            form_lls[t].setVisibility(t == tab ? View.VISIBLE : View.GONE);
            // Highlights the chosen tab and greys the other. Fields on both tabs are enabled or
            // disabled by their own tab's status, not by which tab is shown.
            tab_tvs[t].setTextColor(getResources().getColor(t == tab ? R.color.base_39adfc_color : R.color.base_666666_color));
            for (EditText et : mEts[t]) {
                et.setEnabled(isEditable(t));
            }
        }
        // mStatus[tab] indexes the credentials_status string array, and toStatus keeps it within
        // that array's four entries.
        String text = "认证状态：" + getResources().getStringArray(R.array.credentials_status)[mStatus[tab]];
        if (mStatus[tab] == 3 && !TextUtils.isEmpty(mRejectReason[tab])) {
            text += "（" + mRejectReason[tab] + "）";
        }
        status_tv.setText(text);
        submit_btn.setVisibility(isEditable(tab) ? View.VISIBLE : View.GONE);
        // Rechecked because the submit rule counts only the fields and URLs of the tab now shown.
        checkSubmitBtnState();
    }

    //所有文字都填写并且所有图片都已上传才能提交
    private void checkSubmitBtnState() {
        boolean filled = true;
        for (EditText et : mEts[mTab]) {
            // Whitespace-only text counts as empty. &= keeps looping over every field instead of
            // stopping at the first blank one.
            filled &= et.getText().toString().trim().length() > 0;
        }
        // A slot counts only once its upload has returned a URL. onActivityResult clears the URL
        // when a new picture is chosen, so a pending upload keeps this false.
        for (String url : mPicUrls[mTab]) {
            filled &= !TextUtils.isEmpty(url);
        }
        submit_btn.setEnabled(filled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_left_iv) {
            finish();
        } else if (id == R.id.credentials_personal_tab_tv) {
            showTab(PERSONAL);
        } else if (id == R.id.credentials_company_tab_tv) {
            showTab(COMPANY);
        } else if (id == R.id.credentials_submit_btn) {
            // Submits only the visible tab; the button is enabled only after checkSubmitBtnState
            // passed for that tab.
            if (mTab == PERSONAL) {
                doTaskCredentialsPersonalSubmit();
            } else {
                doTaskCredentialsCompanySubmit();
            }
        } else if (isEditable(mTab)) {
            // A photo slot: remember it, then let the user take or pick the picture.
            for (int i = 0; i < mPicIvs[mTab].length; i++) {
                if (mPicIvs[mTab][i] == v) {
                    mPicTab = mTab;
                    mPicIndex = i;
                }
            }
            MMAlert.showAlert(mContext, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    if (whichButton == R.id.car_btn_take_photo) {
                        takePhoto();
                    } else {
                        // Any button id from the alert other than take-photo opens the gallery.
                        pickSysPhoto(SELECT_PIC_BY_PICK_PHOTO);
                    }
                }
            });
        }
    }

    /**
     * 拍照获取资源
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(ALBUM_PATH);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders on the way to the album folder.
                dir.mkdirs();
            }
            // Named from the current time to the second in yyyyMMddHHmmss form. mPicPath keeps
            // this path because the camera writes the photo there.
            File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            mPicPath = file.getAbsolutePath();
            takeSysCamera(Uri.fromFile(file), SELECT_PIC_BY_TACK_PHOTO);
        } else {
            ToastUtils.showShortSafe("内存卡不存在");
        }
    }

    //处理相机和相册返回的图片：显示缩略图，上传压缩后的副本
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery return leaves the slot and its URL as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null || data.getData() == null) {
                return;
            }
            // The gallery returns a content URI, which is resolved here to a file path; a null
            // path is caught by the check below.
            mPicPath = FileUtils.getRealFilePath(mContext, data.getData());
        } else if (requestCode != SELECT_PIC_BY_TACK_PHOTO) {
            return;
        }
        // The thumbnail is bounded to 120 by 120 and used only for display; a failed decode stops
        // here, before any upload.
        Bitmap bitmap = mPicPath == null ? null : ImageUtils.getBitmap(mPicPath, 120, 120);
        if (bitmap == null) {
            ToastUtils.showShortSafe("加载失败，请重新上传！");
            return;
        }
        mPicIvs[mPicTab][mPicIndex].setImageBitmap(bitmap);
        // Clears the old URL so submit stays disabled until the upload for this new picture
        // returns.
        mPicUrls[mPicTab][mPicIndex] = null;
        checkSubmitBtnState();
        // The compressed copy is named by the hash of the source path, so choosing the same file
        // again reuses the same temp name.
        String tempBitSavePath = FileUtils.getSDPath("FreightApp") + String.valueOf(mPicPath.hashCode()) + ".jpg";
        ImageUtils.compressAndGenImage(ImageUtils.getSmallBitmap(mPicPath, this), tempBitSavePath, 600);
        // The upload reply arrives in onResult under UPLOAD_IMG_CODE and fills the slot recorded
        // in mPicTab and mPicIndex.
        doUpLoadImg(tempBitSavePath);
    }

    /**
     * Example for PERSONAL: realname and idcode come from the two trimmed fields, plus
     * idcard_front_pic and idcard_back_pic from mPicUrls. A URL that was never uploaded is put in
     * as null, which HashMap accepts.
     */
    private Map<String, String> buildParams(int tab) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < TEXT_KEYS[tab].length; i++) {
            params.put(TEXT_KEYS[tab][i], mEts[tab][i].getText().toString().trim());
        }
        for (int i = 0; i < PIC_KEYS[tab].length; i++) {
            params.put(PIC_KEYS[tab][i], mPicUrls[tab][i]);
        }
        return params;
    }

    //填入已提交的认证信息和状态
    private void fillForm(int tab, int status, String rejectReason, String[] texts, String[] urls) {
        // Passed through toStatus, so a server value outside 0 to 3 shows as 0 and the tab stays
        // editable.
        mStatus[tab] = toStatus("" + status);
        mRejectReason[tab] = rejectReason;
        // texts and urls follow the TEXT_KEYS and PIC_KEYS order, so they must not be longer than
        // the tab's fields and slots.
        for (int i = 0; i < texts.length; i++) {
            mEts[tab][i].setText(texts[i]);
        }
        for (int i = 0; i < urls.length; i++) {
            mPicUrls[tab][i] = urls[i];
            // An empty URL leaves the slot's image untouched but still overwrites the stored URL.
            if (!TextUtils.isEmpty(urls[i])) {
                Glide.with(mContext).load(urls[i]).into(mPicIvs[tab][i]);
            }
        }
        // Redraws the tab already on screen, not necessarily the one just filled, so its status
        // line, enabled fields and submit button reflect the new status.
        showTab(mTab);
    }

    // ---------------------------------------------- ICredentialsView ---------------------------------------------

    @Override
    public void showDialog() {
        this.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        this.dismissProgressDialog();
    }

    @Override
    public void doTaskCredentialsPersonalGetInfo() {
        ((CredentialsPresenter) mBasePresenter).doTaskCredentialsPersonalGetInfo();
    }

    @Override
    public void doTaskCredentialsCompanyGetInfo() {
        ((CredentialsPresenter) mBasePresenter).doTaskCredentialsCompanyGetInfo();
    }

    @Override
    public void doTaskCredentialsPersonalSubmit() {
        // The progress dialog is dismissed by onComplete or onError.
        showDialog();
        ((CredentialsPresenter) mBasePresenter).doTaskCredentialsPersonalSubmit(buildParams(PERSONAL));
    }

    @Override
    public void doTaskCredentialsCompanySubmit() {
        showDialog();
        ((CredentialsPresenter) mBasePresenter).doTaskCredentialsCompanySubmit(buildParams(COMPANY));
    }

    @Override
    public void pickSysPhoto(int type) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, type);
    }

    @Override
    public void takeSysCamera(Uri uri, int type) {
        //调用系统相机，照片存到uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full photo to that file, which is why
        // onActivityResult reads the image from mPicPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, type);
    }

    @Override
    public void doUpLoadImg(String path) {
        showDialog();
        ((CredentialsPresenter) mBasePresenter).doUpLoadImg(path);
    }

    @Override
    public void onResult(Object content, int taskCode) {
        switch (taskCode) {
            case C.taskCode.CREDENTIALS_PERSONAL_GET_INFO_CODE: {
                RespCredentialsPersonalBean bean = ((BaseResponseVo<RespCredentialsPersonalBean, Object>) content).getData();
                if (bean != null) {
                    fillForm(PERSONAL, bean.getAuth_status(), bean.getReject_reason(),
                            new String[]{bean.getRealname(), bean.getIdcode()},
                            new String[]{bean.getIdcard_front_pic(), bean.getIdcard_back_pic()});
                }
                break;
            }
            case C.taskCode.CREDENTIALS_COMPANY_GET_INFO_CODE: {
                RespCredentialsCompanyBean bean = ((BaseResponseVo<RespCredentialsCompanyBean, Object>) content).getData();
                if (bean != null) {
                    fillForm(COMPANY, bean.getAuth_status(), bean.getReject_reason(),
                            new String[]{bean.getComp_name(), bean.getOrg_code(), bean.getComp_addr(),
                                    bean.getContact_people(), bean.getContact_phone()},
                            new String[]{bean.getOrg_pic(), bean.getCom_pic(), bean.getAllow_pic()});
                }
                break;
            }
            case C.taskCode.UPLOAD_IMG_CODE: {// 上传图片返回结果
                BaseResponseUploadVo imgVo = ((BaseResponseVo<BaseResponseUploadVo, Object>) content).getData();
                // A missing response body or an empty URL counts as a failed upload.
                String url = imgVo == null ? null : imgVo.getUrl();
                if (TextUtils.isEmpty(url)) {
                    // Clears the thumbnail. The slot's URL was already cleared when the picture
                    // was chosen, so submit stays disabled.
                    mPicIvs[mPicTab][mPicIndex].setImageDrawable(null);
                    ToastUtils.showShortSafe("图片上传异常，请重试");
                } else {
                    mPicUrls[mPicTab][mPicIndex] = url;
                    checkSubmitBtnState();
                }
                break;
            }
            case C.taskCode.CREDENTIALS_PERSONAL_CODE:
            case C.taskCode.CREDENTIALS_COMPANY_CODE:
                //已提交即为审核中，重新打开时据此拉取提交的信息
                SPUtils.getInstance().put(taskCode == C.taskCode.CREDENTIALS_PERSONAL_CODE ? "sp_renz_status_personal" : "sp_renz_status_company", "2");
                ToastUtils.showShortSafe(((BaseResponseVo<Object, Object>) content).getMessage());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error, int taskCode) {
        LogUtils.e(TAG, "taskCode=" + taskCode + "\nmessage=" + error);
        this.dismissProgressDialog();
        // A failed upload clears the slot image as well; its URL was already cleared when the
        // picture was chosen.
        if (taskCode == C.taskCode.UPLOAD_IMG_CODE) {
            mPicIvs[mPicTab][mPicIndex].setImageDrawable(null);
        }
        checkInvalid(error);
    }

    @Override
    public void onComplete() {
        // Ends the progress dialog opened by a submit or an upload.
        this.dismissProgressDialog();
    }
}
