/*
 * Shows an amount above one of five fixed labels, giving the amount, the label and the label's
 * last three characters each their own size and colour. showDeposit picks the label by
 * depositType, builds a two-line string and applies spans in one of two styles. Types 0 and 1 use
 * white and translucent-white colours, and types 2 to 4 use blue and grey colours.
 */
package demo.choose.image.yellow.com.basemodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.R;

public class DepositTextView extends TextView {
    public DepositTextView(Context context) {
        super(context);
    }

    public DepositTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DepositTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 显示保证金信息
    public void showDeposit(String deposit, int depositType) {
        // A null amount or a type outside 0 to 4 leaves the current text unchanged; valid types
        // index the label array below.
        if (null == deposit || depositType < 0 || depositType > 4) {
            return;
        }
        String[] deposits = new String[]{
                "可用保证金(元)", "冻结中的保证金(元)",
                "累计充值(元)", "累计支出(元)", "累计提现(元)"};
        StringBuilder sb = new StringBuilder();
        // The text is the amount, a newline, then the label. Every span below cuts at
        // deposit.length() and at the total length minus three.
        sb.append(deposit).append("\n").append(deposits[depositType]);
        SpannableString spannableString;


        // 不同情况下金额和其他数值大小，颜色区分
        if (depositType == 0 || depositType == 1) {
            // Example: deposit "100.00" with type 0 gives 6 + 1 + 8 = 15 characters. Characters 0
            // to 6 are the amount at 19dp in white, 6 to 12 are the newline and the first five
            // label characters at 12dp, and 12 to 15 are the "(元)" suffix at 10dp.
            spannableString = new SpannableString(sb.toString());
            spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, deposit.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), deposit.length(),
                    spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Every label ends with the three characters "(元)", so length minus three marks where
            // that unit suffix starts.
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 3,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, deposit.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                    .color.base_ccffffff_color)), deposit.length(), spannableString.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                    .color.base_99ffffff_color)), spannableString.length() - 3, spannableString.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Types 2 to 4 use the same cut points but set the amount at 18dp and the label at
            // 14dp, with different colours.
            spannableString = new SpannableString(sb.toString());
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, deposit.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), deposit.length(),
                    spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 3,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                    .color.base_30abff_color)), 0, deposit.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                    .color.base_666666_color)), deposit.length(), spannableString.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                    .color.base_99666666_color)), spannableString.length() - 3, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans are replaced as a whole on each call, because a new SpannableString is built
        // every time.
        setText(spannableString);
    }

}
