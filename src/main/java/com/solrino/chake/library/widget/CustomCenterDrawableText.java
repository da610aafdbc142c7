/*
 * Draws the TextView shifted right by half its unused width, so a left compound drawable and the
 * text next to it appear centred as one group. It measures the text, drawable and padding, and
 * only shifts when that sum is narrower than the content area.
 */
package com.solrino.chake.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are drawn centred together. Meant for a left-aligned
 * gravity (e.g. CENTER_VERTICAL); without a left drawable it draws like a plain TextView.
 */
public class CustomCenterDrawableText extends TextView {

    public CustomCenterDrawableText(Context context) {
        super(context);
    }

    public CustomCenterDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float body = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Example: width 300, paddings 10 and 10, body 180 gives space 100, so everything is
            // drawn 50 px further right.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - body;
            // When the content fills or overflows the width, no shift is made and the normal
            // drawing below runs.
            if (space > 0) {
                // save and restore keep the translation from reaching later drawing on the same
                // canvas.
                canvas.save();
                canvas.translate(space / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
