/*
 * Builds and shows a bottom-anchored dialog with take-photo and pick-photo buttons from the
 * credentials layout. showAlert inflates the layout and wires each button to report its own view
 * id to the OnAlertSelectId callback before dismissing. It then positions the window at the bottom
 * and shows the dialog. The Dialog is returned so the caller can dismiss it later.
 */
package com.solrino.logistics.credentials.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrino.logistics.credentials.R;

public final class MMAlert {

	private MMAlert() {
	}

	/**
	 * whichButton is either R.id.car_btn_take_photo or R.id.car_btn_pick_photo; this class sends
	 * no other value.
	 */
	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static Dialog showAlert(Context context,
								   final OnAlertSelectId alertDo) {
		final Dialog dlg = new Dialog(context, R.style.credentials_MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.credentials_take_photo_popwindow, null);

		layout.setMinimumWidth(10000);
		dlg.setCanceledOnTouchOutside(true);
		// 拍照和相册按钮:回调所选按钮的id后关闭对话框
		Button takePhotoBtn = layout.findViewById(R.id.car_btn_take_photo);
		Button pickPhotoBtn = layout.findViewById(R.id.car_btn_pick_photo);

		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The callback runs before dismiss, so the dialog is still showing while the
				// callback executes.
				alertDo.onClick(R.id.car_btn_take_photo);
				dlg.dismiss();
			}
		});

		pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDo.onClick(R.id.car_btn_pick_photo);
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		// With BOTTOM gravity the dialog sits at the foot of the window instead of the default
		// centre.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);

		// 设置窗口的内容页面
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

}
