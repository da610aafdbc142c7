/*
 * Feeds an IndicatorViewPager. The page count comes from the fragment list, each tab is a recycled
 * base_x_tab_item view retitled from the array, and pages are served straight from the list.
 */
package demo.choose.image.yellow.com.basemodule.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import demo.choose.image.yellow.com.basemodule.R;

import java.util.List;

/**
 * Tabs over fragments: tab i shows titles[i] and page i is fragments.get(i). The titles array is
 * kept by reference, so in-place edits show after notifyDataSetChanged.
 */
public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public MyAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // titles must have at least as many entries as there are fragments, or mTitles[position]
        // throws.
        return mFragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The layout's root must be a TextView, since the view is cast to one; a reused view
            // is only retitled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_x_tab_item, container, false);
        }
        ((TextView) convertView).setText(mTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragments.get(position);
    }
}
