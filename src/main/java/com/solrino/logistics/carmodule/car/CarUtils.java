/*
 * Builds a help dialog that explains high-quality waybill orders. It styles a title and a
 * three-point message with SpannableString spans and passes them to CustomDialog.Builder with a
 * single close button. The built dialog is kept in a static field, so the button callback can
 * dismiss it, and a dismiss listener then clears that field.
 */
package com.solrino.logistics.carmodule.car;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;

import com.solrino.chake.library.utils.DensityUtil;

import demo.choose.image.yellow.com.basemodule.widget.CustomDialog;

public class CarUtils {

    /**
     * Held statically so the confirm-button callback can reach the dialog it must dismiss; each
     * call replaces it, and it is cleared when the dialog closes.
     */
    private  static CustomDialog mHighWaybillDialog;

    /**
     * mContext is the dialog's owner and is also used for each dp-to-pixel conversion; every call
     * builds a new dialog and overwrites the static field.
     */
    public static void showHighWaybillDialog(Context mContext) {
        SpannableString ssTitle = new SpannableString("高质运单订单是什么？");
        // Each span runs from 0 to the full length, so the whole title is 20 dip (true selects dip
        // units), bold and dark grey.
        ssTitle.setSpan(new AbsoluteSizeSpan(20, true), 0, ssTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, ssTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#292B2F")), 0, ssTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The three numbered points are joined with newlines into one string, then given a 15 dip
        // size and a grey colour across their full length.
        SpannableString ssMsg = new SpannableString("1. 高质运单是云途高端客户委托承运的车辆，此类订单对时效和质量的运输要求较高。\n" +
                "2. 高质运单的奖罚要求：在奖励时效内运达，可获得额外奖励金额；若未按照奖励时效运达，则无法获得额外奖励金额。\n" +
                "3. 高质运单奖励运达时效计算方式：从接车时间开始到运达所需时间。");
        ssMsg.setSpan(new AbsoluteSizeSpan(15, true), 0, ssMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#63686E")), 0, ssMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title gets 20dp of padding above and below, and the message 25dp left and right plus
        // 20dp below. The cancel button is hidden, the back key closes the dialog, but a touch
        // outside does not.
        mHighWaybillDialog = new CustomDialog.Builder()
                .createDialog(mContext)
                .setTitle(ssTitle)
                .setMsg(ssMsg)
                .showTitleUnderline(false)
                .setGravity(Gravity.LEFT)
                .setTitlePadding(DensityUtil.dip2px(mContext, 0f), DensityUtil.dip2px(mContext, 20f), DensityUtil.dip2px(mContext, 0f), DensityUtil.dip2px(mContext, 20f))
                .setMsgPadding(DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 0f), DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 20f))
                .setCancelBtnVisblity(false)
                .setConfirmbutton("关闭", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The field is read when the button is clicked, not when the dialog is
                        // built; dismissing also fires the listener that sets it to null.
                        mHighWaybillDialog.dismiss();
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();
        // Cleared once the dialog closes, by its button or by back, so the field does not keep
        // the screen it was shown from.
        mHighWaybillDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHighWaybillDialog = null;
            }
        });
    }

}
