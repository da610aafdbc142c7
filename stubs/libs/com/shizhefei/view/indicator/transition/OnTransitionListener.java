// Stand-in for ViewPagerIndicator's OnTransitionListener: styles a tab as selected or not.
package com.shizhefei.view.indicator.transition;

import android.view.View;

public interface OnTransitionListener {
    /**
     * Selection is all or nothing in this stub; the library's listener gets the tab's position and
     * a select percent, so styles can blend during a swipe.
     */
    void onTransition(View tab, boolean selected);
}
