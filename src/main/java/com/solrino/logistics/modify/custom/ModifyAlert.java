/*
 * Builds and shows a bottom-anchored dialog with take-photo, pick-photo and back buttons. Each
 * photo button passes its own view id to the caller's OnAlertSelectId and then dismisses the
 * dialog, while back only dismisses it. Touching outside also cancels. The returned dialog is
 * already showing.
 */
package com.solrino.logistics.modify.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrino.logistics.modify.R;

public class ModifyAlert {

    /**
     * Only static use is possible, since no instance can be created.
     */
    private ModifyAlert() {
    }

    public static Dialog showAlert(Context context, final OnAlertSelectId alertDo) {

        final Dialog dlg = new Dialog(context, R.style.modify_MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.modify_take_photo_popwindow, null);

        // A minimum width far beyond any screen makes the layout take the full width the dialog
        // window allows.
        layout.setMinimumWidth(10000);
        dlg.setCanceledOnTouchOutside(true);

        Button takePhotoBtn = layout.findViewById(R.id.modify_take_photo);
        Button pickPhotoBtn = layout.findViewById(R.id.modify_pick_photo);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and gets R.id.modify_take_photo or
                // R.id.modify_pick_photo, so callers switch on the button's view id.
                alertDo.onClick(R.id.modify_take_photo);
                dlg.dismiss();
            }
        });

        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDo.onClick(R.id.modify_pick_photo);
                dlg.dismiss();
            }
        });

        layout.findViewById(R.id.modify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });


        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Gravity BOTTOM anchors the window to the bottom edge, with no horizontal offset.
        lp.gravity = Gravity.BOTTOM;
        // The edited attributes are applied before the content is set and the dialog is shown.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }
}
