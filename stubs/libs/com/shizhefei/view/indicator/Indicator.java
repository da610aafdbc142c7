// Stand-in for ViewPagerIndicator's Indicator: a row of tabs, one per page, with one selected.
package com.shizhefei.view.indicator;

public interface Indicator {
    /** Makes one tab per page from the adapter; called again whenever the adapter's data change. */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        /** A tap on the tab at position. */
        void onItemSelected(int position);
    }
}
