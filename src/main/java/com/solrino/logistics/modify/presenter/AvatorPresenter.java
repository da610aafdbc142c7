/*
 * Lets the user replace an avatar: a dialog offers the camera or the gallery, the chosen image
 * goes to a crop screen, and the cropped file is previewed and uploaded. takePhoto and pickPhoto
 * ask the view to start the system activity, and every result comes back through doPhoto, keyed by
 * request code. A camera or gallery result is forwarded to the crop route; only the crop result
 * (UiAvatorActivity.CORP_IMAGE) is compressed, shown and passed to doUpLoadImg. mPicPath carries
 * the image path between these steps, so the same presenter instance must receive all the results.
 */
package com.solrino.logistics.modify.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.FileUtils;
import com.solrino.chake.library.utils.ImageUtils;
import com.solrino.logistics.modify.IAvatorPresenter;
import com.solrino.logistics.modify.IAvatorView;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.modify.activity.UiAvatorActivity;
import com.solrino.logistics.modify.custom.ModifyAlert;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 更新头像功能
 */
public class AvatorPresenter extends IAvatorPresenter  {

    /** 照片存放的路径的文件夹 */
    private static final String ALBUM_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "ux"
            + File.separator +  "logistics"
            +  File.separator + File.separator;
    // 标记位
    private static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * Request codes that doPhoto switches on; they must differ from each other and from
     * UiAvatorActivity.CORP_IMAGE, or a result would take the wrong branch.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    //本次加载的bitmap对象
    private Bitmap mCurrUploadBitmap;
    //选择图片的结果存储路径
    private String mPicPath;
    //记录点击的次数
    private int mCount = 0;
    //从本地选择的图片
    private Bitmap mPic;
    //本地暂时存储文件名
    private String mLocalTempImgFileName;

    /**
     * mContext is later cast to Activity in doPhoto, so the context passed here must be the
     * hosting Activity.
     */
    public AvatorPresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }


    @Override
    public void doTaskModifyInfo(Map<String, Object> params) {
        // Posts the edited fields to the save endpoint under MODIFY_INFO_CODE; the anonymous
        // TypeToken carries the generic response type, which a plain class literal could not.
        executePost("api/user/save_information",C.taskCode.MODIFY_INFO_CODE,params,new TypeToken<BaseResponseVo<Object,Object>>(){});
    }

    @Override
    public void doUpLoadImg(String url) {
        // Uploads the local file at url under UPLOAD_IMG_CODE; the response payload is read as
        // BaseResponseUploadVo.
        executeUpload("upload_img",C.taskCode.UPLOAD_IMG_CODE,url,"up_img",new TypeToken<BaseResponseVo<BaseResponseUploadVo,Object>>(){});
    }


    /**
     * 把string字符转换成bitmap对象
     */
    public Bitmap stringtoBitmap(String string) {
        // Returns null when the text is not valid Base64 (the exception is caught and logged) or
        // when the decoded bytes are not an image BitmapFactory can read.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 拍照获取资源
     */
    public void takePhoto() {
        // Without mounted external storage there is nowhere to put the camera output, so the user
        // only gets a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 以当前时间作为文件名
            mLocalTempImgFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + ".jpg";
            // The photo is named after the current time to the second and placed in ALBUM_PATH,
            // which is created on first use.
            File dir = new File(ALBUM_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir,mLocalTempImgFileName);
            // The path is stored before the camera starts because the camera result carries no
            // path; the SELECT_PIC_BY_TACK_PHOTO branch of doPhoto reuses this value.
            mPicPath = file.getAbsolutePath();
            ((IAvatorView)mBaseView).takeSysCamera(Uri.fromFile(file),SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(mContext, "内存卡不存在", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 从相册获取资源
     */
    public void pickPhoto() {
        ((IAvatorView)mBaseView).pickSysPhoto(SELECT_PIC_BY_PICK_PHOTO);
    }



    /**
     * Every button press in the alert raises mCount, and doPhoto lowers it again when the camera
     * or gallery is cancelled.
     */
    public void showAlerts() {
        ModifyAlert.showAlert(mContext, new ModifyAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                mCount++;
                if (whichButton == R.id.modify_take_photo) {
                    takePhoto();
                } else if (whichButton == R.id.modify_pick_photo) {
                    pickPhoto();
                }
            }
        });
    }

    /**
     * callback回来执行的操作
     */
    public void doPhoto(int requestCode,int resultCode,Intent data ,ImageView avator) {
        // The switch only fills mPicPath or returns early; what follows depends on whether this is
        // the crop result.
        switch (requestCode) {
            case SELECT_PIC_BY_PICK_PHOTO:
                // The gallery came back without a picture, so nothing is cropped.
                if (data == null || data.getData() == null) {
                    mCount--;
                    return;
                }
                // 获得图片的uri
                mPicPath = "";
                Uri originalUri = data.getData();
                // 获得图片的绝对路径
                mPicPath = FileUtils.getRealFilePath(mContext,originalUri);
                break;
            case SELECT_PIC_BY_TACK_PHOTO: {
                // The camera wrote straight into the file chosen in takePhoto, so on success
                // mPicPath already points to it.
                if (resultCode == Activity.RESULT_CANCELED) {
                    mCount--;
                    return;
                }
                break;
            }
            case UiAvatorActivity.CORP_IMAGE:
                // A cancelled or empty crop leaves the current avatar unchanged.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                mPicPath = data.getStringExtra("pic_path");
                break;
        }
        // A taken or picked photo is first cropped to a square; the crop comes back here for upload.
        if (requestCode != UiAvatorActivity.CORP_IMAGE) {
            // mPicPath is URI-encoded twice before it becomes the last route segment; the crop
            // screen returns its output path as the pic_path extra, which re-enters this method
            // under CORP_IMAGE.
            Routers.openForResult((Activity) mContext, "common://cropImage/" + Uri.encode(Uri.encode(mPicPath)), UiAvatorActivity.CORP_IMAGE);
            return;
        }

        // The preview bitmap is decoded from the cropped file; whether it is null is what decides
        // below if anything is uploaded.
        mCurrUploadBitmap = ImageUtils.getBitmap(mPicPath, 40, 160);
        // The temporary upload file is named by the hash of the cropped path, so the same path
        // always maps to the same file; a hash of -12345 gives -12345.jpg.
        String tempBitSavePath = FileUtils.getSDPath("FreightApp") + String.valueOf(mPicPath.hashCode()) + ".jpg";
        File file = FileUtils.compressFile(mPicPath, tempBitSavePath, 1200, 900);
        Bitmap bitmap = ImageUtils.getSmallBitmap(file.getAbsolutePath(), (Activity)mContext);
        // The same temporary path is written by compressFile and again here, and the upload reads
        // that path only after both writes.
        ImageUtils.compressAndGenImage(bitmap, tempBitSavePath, 600);
        if (mCurrUploadBitmap != null) {
            avator.setImageBitmap(mCurrUploadBitmap);
            // The preview is shown before the upload's outcome is known.
            doUpLoadImg(file.getAbsolutePath());
        } else {
            Toast.makeText(mContext,"加载失败，请重新上传！",Toast.LENGTH_LONG).show();
        }
    }
}
