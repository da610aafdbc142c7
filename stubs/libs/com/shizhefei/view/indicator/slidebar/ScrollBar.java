// Stand-in for ViewPagerIndicator's ScrollBar: the mark drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.view.View;

public interface ScrollBar {
    /** Draws on the indicator's canvas, under tab (a child of the indicator). */
    void draw(Canvas canvas, View tab);
}
