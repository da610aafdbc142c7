/*
 * Presenter for the wait-get-car details screen. It fetches details, cancels a pickup or marks it
 * done through base-class requests. It also runs a photo flow: showAlerts opens MMAlert, and the
 * chosen branch asks the view to start the camera or the gallery with a request code. The host
 * hands the result to doPhoto, which adds a thumbnail to the adapter, writes a compressed copy and
 * uploads it. mCount and mPicList are shared state across these steps, and the list-size checks
 * assume the adapter edits the same list returned by getPicList.
 */
package com.solrino.logistics.carmodule.cardetails.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseUploadVo;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.FileUtils;
import com.solrino.chake.library.utils.ImageUtils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.cardetails.IWaitGetCarDetailsPresenter;
import com.solrino.logistics.carmodule.cardetails.IWaitGetCarDetailsView;
import com.solrino.logistics.carmodule.cardetails.adapter.CommonAdapter;
import com.solrino.logistics.carmodule.cardetails.custom.MMAlert;
import com.solrino.logistics.carmodule.cardetails.resp.RespWaitGetCarBean;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CarWaitGetCarDetailsPresenter extends IWaitGetCarDetailsPresenter{

	/**
	 * Request codes the view must pass back to doPhoto unchanged to select the camera or gallery
	 * branch.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	private static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator
			+ "ux" + File.separator + "logistics" + File.separator + File.separator;
	/**
	 * Set by takePhoto before the camera starts and read by doPhoto afterwards, so the same
	 * presenter instance must handle the camera result.
	 */
	private String mLocalTempImgFileName;
	private String mPicPath;
	/**
	 * Raised when a source is chosen in the alert, lowered when the camera is cancelled, the
	 * gallery returns nothing or a picture is deleted.
	 */
	private int mCount = 0;
	private List<Bitmap> mPicList = new ArrayList<>();
	private Bitmap mCurrUploadBitmap;


	public CarWaitGetCarDetailsPresenter(Context mContext, BaseView baseView) {
		super(mContext, baseView);
	}

	public List<Bitmap> getPicList() {
		return mPicList;
	}


	@Override
	public void fillOrderInfo(ViewGroup vGroup, int resId, List<String> orderInfoListTitle, List<String> orderInfoListValue, String[] flagMap, String signXYAndAddr[]) {
		drawDetailsCommon(vGroup, resId, orderInfoListTitle, orderInfoListValue, flagMap, signXYAndAddr);
	}

	@Override
	public void doTaskWaitGetCarBid(HashMap<String, String> params, String order_id) {
		executeGet("api/wait_get_car_detail/" + order_id, C.taskCode.CAR_GET_CAR_DETAILS_CODE, params,
				new TypeToken<BaseResponseVo<RespWaitGetCarBean, Object>>() {
				});

	}

	@Override
	public void doUpLoadImg(String filePath) {
		executeUpload("upload_img", C.taskCode.UPLOAD_IMG_CODE, filePath, "up_img", new TypeToken<BaseResponseVo<BaseResponseUploadVo, Object>>() {
		});

	}

	@Override
	public void doCancelGetCarDetails(HashMap<String, String> params, String order_id) {
		executeGet("api/fail_car_act/"+ order_id, C.taskCode.CAR_CANCEL_GET_CAR_DETAILS_CODE, params,
				new TypeToken<BaseResponseVo<Object , Object>>() {
				});

	}

	@Override
	public void doDiretDoneGetCarDetails(HashMap<String, String> params, String order_id) {
		executeGet("api/get_car_finish/"+ order_id, C.taskCode.CAR_DIRECT_GET_CAR_DETAILS_DONE_CODE, params,
				new TypeToken<BaseResponseVo<Object , Object>>() {
				});

	}

	/**
	 * Returns null when the string is not valid Base64 (the exception is caught) or when the bytes
	 * do not decode to an image.
	 */
	public Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)){
			// Names have one-second resolution, so two photos in the same second share a file name
			// and the later overwrites the earlier.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			mLocalTempImgFileName = dateFormat.format(new Date()) + ".jpg";

			File dir = new File(ALBUM_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File imageFile = new File(dir, mLocalTempImgFileName);
			mPicPath = imageFile.getAbsolutePath();
			Uri uri = Uri.fromFile(imageFile);
			((IWaitGetCarDetailsView) mBaseView).takeSysCamera(uri, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(mContext, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	public void pickPhoto() {
		((IWaitGetCarDetailsView) mBaseView).pickSysPhoto(SELECT_PIC_BY_PICK_PHOTO);
	}

	public void showAlerts() {
		MMAlert.showAlert(mContext, new MMAlert.OnAlertSelectId() {

			@Override
			public void onClick(int whichButton) {
				// Counted before the camera or gallery opens; doPhoto takes it back if nothing
				// comes back.
				mCount++;
				if (whichButton == R.id.car_btn_take_photo) {
					takePhoto();
				} else {
					pickPhoto();
				}
			}
		});
	}

	public void onclickDelPic(View v, CommonAdapter adapter, Bitmap defBitmap) {
		// The delete view's tag must hold the same Bitmap object that sits in mPicList for indexOf
		// to find it.
		int pos = mPicList.indexOf(v.getTag());
		adapter.removeData(pos);
		mCount--;
		// Restores the trailing add placeholder once there is room: deleting one photo from [a, b,
		// c, d] leaves 3 entries, so defBitmap is appended at index 3.
		if (mPicList.size() < 5 && !mPicList.contains(defBitmap)) {
			adapter.addData(mPicList.size(), defBitmap);
		}
	}

	public void doPhoto(int requestCode, int resultCode, Intent data, CommonAdapter adapter) {
		switch (requestCode) {
		case SELECT_PIC_BY_TACK_PHOTO:
			// The camera was cancelled, so no photo was taken.
			if (resultCode == Activity.RESULT_CANCELED) {
				mCount--;
				return;
			}
			break;
		case SELECT_PIC_BY_PICK_PHOTO:    //从图库中选择图片
			// A missing intent or URI means the gallery returned nothing.
			if(data == null || data.getData() == null){
				mCount--;
				return;
			}
			mPicPath = "";
			Uri originalUri = data.getData();        //获得图片的uri
			// The gallery URI is resolved to a file path so the same decoding and compression code
			// serves both sources.
			mPicPath = FileUtils.getRealFilePath(mContext, originalUri);
			break;
			default:
				break;
		}
		// The 120x120 bitmap is only for the grid; the compressed copy goes to a file named after
		// the source path's hash code, and the cast needs mContext to be an Activity.
		mCurrUploadBitmap = ImageUtils.getBitmap(mPicPath, 120, 120);
		String tempBitSavePath = FileUtils.getSDPath("UxinLogistics") + String.valueOf(mPicPath.hashCode()) + ".jpg";
		ImageUtils.compressAndGenImage(ImageUtils.getSmallBitmap(mPicPath, (Activity) mContext), tempBitSavePath, 600);
			// Inserting at size - 1 keeps the placeholder last: [a, b, c, placeholder] becomes
			// five entries, so the placeholder at index 4 is removed.
			adapter.addData(mPicList.size() - 1, mCurrUploadBitmap);
			if (mPicList.size() == 5) {
				adapter.removeData(mPicList.size() - 1);
			}
			// Uploads the compressed copy, not the original file.
			doUpLoadImg(tempBitSavePath);
	}




}
