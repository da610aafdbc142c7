// Stand-in for ViewPagerIndicator's TextWidthColorBar: a bar of one colour, as wide as the selected
// tab's text, along the bottom of that tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class TextWidthColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;

    /** height in px. */
    public TextWidthColorBar(Context context, Indicator indicator, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, View tab) {
        TextView text = findTextView(tab);
        int width = tab.getWidth();
        if (text != null) width = Math.min(width, (int) text.getPaint().measureText(text.getText().toString()));
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, tab.getBottom() - height, left + width, tab.getBottom(), paint);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
