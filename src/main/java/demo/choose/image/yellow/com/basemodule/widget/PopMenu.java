/*
 * Base class for a drop-down list shown in a PopupWindow under an anchor view, with a small arrow
 * moved to point at that anchor. Subclasses supply the layout id and the adapter. Both are called
 * from this constructor, so they must not depend on subclass fields set later. Choosing a row
 * passes the view, item and index to the listener, then closes the popup. Each showAsDropDown
 * first sizes the list to the normal or large width and works out the arrow offset from the
 * anchor's screen position again.
 */
package demo.choose.image.yellow.com.basemodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.chake.library.utils.BarUtils;
import com.solrino.chake.library.utils.DensityUtil;
import com.solrino.chake.library.utils.DeviceUtils;
import com.solrino.chake.library.utils.ScreenUtils;

import demo.choose.image.yellow.com.basemodule.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PopMenu<T> {
    protected List<T> mList = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private PopupWindow mPopupWindow;
    private Context mContext;
    protected ArrayAdapter<T> mAdapter;
    private LinearLayout mContainerLl;
    private ListView mListView;
    /**
     * Index of the highlighted row, read by subclass adapters; it starts at 0 and is not
     * range-checked.
     */
    private int mCurrentPosition = 0;
    private TextView mTvArrow;
    private boolean isLarge = false;


    public PopMenu(Context context, List<T> list) {
        mContext = context;
        mList = list;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        view.setFocusableInTouchMode(true);
        mContainerLl = view.findViewById(R.id.pop_container);
        mAdapter = onCreateAdapter(context, mList);
        mListView = view.findViewById(R.id.poplv);
        mTvArrow = view.findViewById(R.id.arrow);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener gets the item from mList, the list most recently set, at the
                // clicked index.
                if (mListener != null) {
                    mListener.selected(view, mList.get(position),
                            position);
                }
                mPopupWindow.dismiss();

            }
        });
        // Popup height is the screen height minus 29dp and the status bar height, and the width
        // wraps the content. The final true makes the popup focusable.
        int height = DeviceUtils.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 29) - BarUtils.
                getStatusBarHeight(mContext);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract int getLayoutId();

    protected abstract ArrayAdapter<T> onCreateAdapter(Context context, List<T> itemList);

    public void showAsDropDown(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y, false);
    }

    /**
     * @param anchor Popup时所依附的View
     * @param xoff 水平偏移
     * @param yoff 垂直偏移
     * @param isLarge popupWindow是否比正常状态更宽
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, boolean isLarge) {
        // isLarge must be stored before calculateMarginRight runs, because that method reads it to
        // choose the list width.
        this.isLarge = isLarge;
        calculateMarginRight(anchor);
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * The anchor must already be laid out, since its measured width and screen position are read
     * here.
     */
    private void calculateMarginRight(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int anchorWidth = anchor.getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth();
        int arrowWidth = DensityUtil.dip2px(mContext, 15);
        int paddingRight = mContainerLl.getPaddingRight();
        int listViewWidth = mContext.getResources().getDimensionPixelSize(isLarge ? R.dimen
                .base_popwindow_width_large : R.dimen.base_popwindow_width_normal);
        mListView.setLayoutParams(new LinearLayout.LayoutParams(listViewWidth, LinearLayout.LayoutParams
                .WRAP_CONTENT));

        int marginRight;
        // Example: screen 1080px, anchor left edge at 900, list 300px, anchor 100px, arrow 45px,
        // padding 20px. Since 180 ≤ 300, the offset is 900 − 1080 + 300 + 50 − 22 + 20 = 168. With
        // the anchor at 600 instead, 480 > 300, so the offset is 50 − 22 = 28, which puts the
        // arrow under the anchor's middle.
        if ((screenWidth - location[0]) <= listViewWidth) {
            marginRight = (location[0] - screenWidth) + listViewWidth + anchorWidth / 2 -
                    (arrowWidth / 2) + paddingRight;
        } else {
            marginRight = anchorWidth / 2 - arrowWidth / 2;
        }
        setArrowMarginRight(marginRight);
    }

    /**
     * 设置展开箭头的位置（左边距）
     */
    public void setArrowMarginRight(int marginRight) {
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) mTvArrow.getLayoutParams();
        // The value is used as the left margin. The arrow's layout params must be LinearLayout
        // params, or the cast above fails.
        params.setMargins(marginRight, 0, 0, 0);
        mTvArrow.setLayoutParams(params);
    }

    public void dismiss() {
        // Does nothing when the popup was never created or is not showing.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            this.mPopupWindow.dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    protected abstract void setList(List<T> list);

    public void setAnimationStyle(int animationStyle) {
        mPopupWindow.setAnimationStyle(animationStyle);
    }

    public void setCurrentPosition(int position) {
        // Refreshes the adapter so the highlight moves at once.
        mCurrentPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public interface OnItemSelectedListener<T> {
        public void selected(View view, T item, int position);
    }
}
