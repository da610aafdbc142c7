/*
 * Draws 27 labels stacked evenly down the view and maps a touch's y position to one of them. Each
 * change of label under the finger updates mChoose, notifies the listener and redraws. Lifting or
 * cancelling clears the highlight without a callback. mChoose is the only state shared between
 * drawing and touch handling.
 */
package com.solrino.logistics.filter.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrino.logistics.filter.R;

/**
 * Vertical A-Z letter strip beside a sorted list. Touching or sliding over a letter passes it to
 * the listener; the letter under the finger is highlighted. The modify module uses it too.
 */
public class SideBar extends View {

    /**
     * Order fixes the mapping from vertical slot to label: slot 0 at the top is "A", slot 26 at
     * the bottom is "#".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * Index into LETTERS of the highlighted label; -1 means none.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of height. Example: height 540 and width 30 give h = 20
        // and text size min(20, 30) × 0.7 = 14. Label 0's baseline then sits at 20 × 0.75 = 15.
        float h = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(h, getWidth()) * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.base_30abff_color : R.color.base_000000_color));
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 0.75f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a slot: y = 100 in a 540-high view gives 100 / 540 × 27 = 5, "F". The cast
        // truncates toward zero, so y = -10 still gives 0, while y = -30 gives -1 and is ignored
        // below.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        // Releasing or cancelling only clears the highlight; the listener hears nothing.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (i != mChoose && i >= 0 && i < LETTERS.length) {
            // Reached only when the slot differs from the current one, so sliding within one label
            // fires the listener once.
            mChoose = i;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[i]);
            }
        }
        invalidate();
        // Always consumes the event, so the view keeps receiving the move events of the same
        // gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
