/*
 * Turns downward touch moves at the top of the list into a growing header height, and scroll
 * callbacks that reach the last row into a load-more request. Refresh and load-more each set a
 * flag that blocks a second request until the caller answers with stopRefresh, stopLoadMore or
 * noneMoreData; updateFooter maps the footer flags to its visibility and text. The header's layout
 * height is the only pull state: it is read and written through its layout params.
 */
package com.solrino.chake.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top down past a threshold and
 * letting go calls onRefresh; scrolling to the footer or tapping it calls onLoadMore while
 * load-more is enabled. The header and footer are added with addHeaderView/addFooterView, so
 * getAdapter() stays null until the caller's first setAdapter.
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";
    private static final String TEXT_LOAD_MORE = "点击加载更多";
    private static final String TEXT_LOADING = "正在加载…";
    private static final String TEXT_NO_MORE = "没有更多数据了";

    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * Pull distance in pixels, 60 dp, at which releasing starts a refresh; also the header height
     * held while refreshing.
     */
    private final int mThreshold;
    private IWaterDropListViewListener mListener;
    private boolean mRefreshEnable = true;
    /**
     * Off by default, so the footer stays hidden until setPullLoadEnable(true).
     */
    private boolean mLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    /**
     * Screen Y of the previous touch event, or -1 between gestures.
     */
    private float mLastY = -1;
    /**
     * Kept from onScrollStateChanged so onScroll can tell a user scroll from a layout pass.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 3.0 the threshold is 180 px.
        mThreshold = (int) (60 * density);

        // Each text sits in a LinearLayout, so a height of 0 (header) or GONE (footer) really
        // takes no room in the list.
        mHeaderView = newText(context, 0, TEXT_PULL);
        // Passed as not selectable, so the header gives no item clicks or selection.
        addHeaderView(wrap(context, mHeaderView), null, false);

        int pad = (int) (12 * density);
        mFooterView = newText(context, LinearLayout.LayoutParams.WRAP_CONTENT, TEXT_LOAD_MORE);
        mFooterView.setPadding(0, pad, 0, pad);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(wrap(context, mFooterView), null, false);
        // Applies the starting flags: load-more is off, so the footer starts GONE.
        updateFooter();
        setOnScrollListener(this);
    }

    private static TextView newText(Context context, int height, String text) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        return tv;
    }

    private static LinearLayout wrap(Context context, View child) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.addView(child);
        return layout;
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        // A running refresh keeps its header until stopRefresh collapses it.
        if (!enable && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    /**
     * Shows or hides the footer. Enabling also clears the "no more data" state.
     */
    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        if (enable) {
            mNoMore = false;
        }
        updateFooter();
    }

    /**
     * Collapses the header. The next load-more is allowed again (clears noneMoreData).
     */
    public void stopRefresh() {
        mRefreshing = false;
        mNoMore = false;
        setHeaderHeight(0);
        mHeaderView.setText(TEXT_PULL);
        updateFooter();
    }

    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    /**
     * The footer says there is no more data, and load-more stays off until the next stopRefresh
     * or setPullLoadEnable(true).
     */
    public void noneMoreData() {
        mNoMore = true;
        mLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        // No-more text wins over loading, which wins over the idle prompt.
        mFooterView.setVisibility(mLoadEnable ? VISIBLE : GONE);
        mFooterView.setText(mNoMore ? TEXT_NO_MORE : mLoading ? TEXT_LOADING : TEXT_LOAD_MORE);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0 so an upward drag never gives a negative height, which LayoutParams would
        // read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void startRefresh() {
        mRefreshing = true;
        // The header is held at exactly the threshold while refreshing, however far it was pulled.
        setHeaderHeight(mThreshold);
        mHeaderView.setText(TEXT_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Any of these blocks a request: disabled, already loading, told there is no more data,
        // refreshing, or no listener. onScroll fires many times at the bottom, so the mLoading
        // check is what keeps it to one onLoadMore per load.
        if (!mLoadEnable || mLoading || mNoMore || mRefreshing || mListener == null) {
            return;
        }
        // Set before calling out, so a stopLoadMore made from inside the listener is not
        // overwritten afterwards.
        mLoading = true;
        updateFooter();
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no DOWN recorded starts from its own position, giving dy 0 for that
                // event.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header changes only while the first position is visible and either it is
                // already open or the finger moves down; once open, upward moves shrink it again.
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                    // Half the finger travel: a 100 px downward move adds 50 px, so reaching a 180
                    // px threshold takes 360 px of drag.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
                    mHeaderView.setText(getHeaderHeight() >= mThreshold ? TEXT_RELEASE : TEXT_PULL);
                    // Pins the list to its top so the move grows the header instead of also
                    // scrolling the rows.
                    setSelection(0);
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture; only an UP past the threshold
                // with refresh enabled starts a refresh, anything else collapses the header.
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (mRefreshEnable && getHeaderHeight() >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        mHeaderView.setText(TEXT_PULL);
                    }
                }
                break;
        }
        // The event is always passed on, so normal scrolling, flinging and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // A fling that comes to rest on the footer loads here, in addition to the checks in
        // onScroll.
        if (scrollState == SCROLL_STATE_IDLE && isFooterReached()) {
            startLoadMore();
        }
    }

    /**
     * Only a scroll by the user loads more: layout passes also call onScroll.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollState != SCROLL_STATE_IDLE && isFooterReached()) {
            startLoadMore();
        }
    }

    private boolean isFooterReached() {
        // count includes the header and footer views, so it must exceed their sum for any data row
        // to exist; example: 1 header, 1 footer and 5 rows give count 7, and loading starts when
        // position 6 is the last visible.
        int count = getCount();
        return getAdapter() != null && count > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == count - 1;
    }
}
