/*
 * Shows a dialog pinned to the bottom of the screen with a save button and a back button, and
 * returns it already shown. The caller's OnAlertSelectId hears only the save button, which passes
 * its own view id to the callback and then dismisses the dialog. Back dismisses without calling
 * the callback.
 */
package com.solrino.logistics.personalcenter.personal.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrino.logistics.personalcenter.R;

public class CodeAlert {

    private CodeAlert() {
    }

    public static Dialog showAlert(Context context, final OnAlertSelectId alertDo) {
        final Dialog dlg = new Dialog(context, R.style.personal_code_MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.personal_code_take_photo_popwindow,
                null);
        // A minimum width far larger than any window makes the inflated layout stretch to the full
        // width the dialog allows.
        layout.setMinimumWidth(10000);
        dlg.setCanceledOnTouchOutside(true);
        Button savePhotoBtn = layout.findViewById(R.id.personal_code_save_photo);
        savePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDo.onClick(R.id.personal_code_save_photo);
                dlg.dismiss();
            }
        });
        layout.findViewById(R.id.personal_code_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // Gravity BOTTOM anchors the window to the screen bottom, where y is an offset from that
        // edge. The changed attributes are pushed through onWindowAttributesChanged before the
        // content is set and the dialog shown.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * Receives the id of the pressed button; only R.id.personal_code_save_photo is ever passed.
     */
    public interface OnAlertSelectId {

        void onClick(int whichButton);
    }

}
