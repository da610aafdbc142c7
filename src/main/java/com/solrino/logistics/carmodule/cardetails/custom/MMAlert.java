/*
 * Builds and shows a dialog anchored to the bottom of the screen with two buttons, take photo and
 * pick photo. Either button passes its own view id to the OnAlertSelectId callback and then
 * dismisses the dialog. The caller receives the dialog already showing.
 */
package com.solrino.logistics.carmodule.cardetails.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrino.logistics.carmodule.R;

public final class MMAlert {
	private MMAlert() {

	}

	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static Dialog showAlert(Context context, final OnAlertSelectId alertDo) {

		final Dialog dlg = new Dialog(context, R.style.car_MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.car_take_photo_popwindow, null);
		// The oversized minimum width stretches the inflated layout to the full width the dialog
		// window allows.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		dlg.setCanceledOnTouchOutside(true);
		Button takePhotoBtn = layout.findViewById(R.id.car_btn_take_photo);
		Button pickPhotoBtn = layout.findViewById(R.id.car_btn_pick_photo);
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback receives the pressed button's resource id, so callers compare it
				// with R.id.car_btn_take_photo.
				alertDo.onClick(R.id.car_btn_take_photo);
				dlg.dismiss();
			}
		});
		pickPhotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDo.onClick(R.id.car_btn_pick_photo);
				dlg.dismiss();
			}
		});

		// Window attributes are set before setContentView and show: bottom gravity, no horizontal
		// offset.
		Window window = dlg.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.x = 0;
		final int cMakeBottom = -1000;
		windowParams.y = cMakeBottom;
		windowParams.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(windowParams);

		dlg.setCanceledOnTouchOutside(true);

		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
}
