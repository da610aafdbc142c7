/*
 * Binds one row view for CommonAdapter. get either inflates a new row and tags it with its holder,
 * or pulls the holder back from a recycled view's tag. getView looks each child up once and caches
 * it in a SparseArray. All setters return this, so a row can be filled in one chained call.
 */
package demo.choose.image.yellow.com.basemodule.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter: inflates the row once and caches its child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, int layoutId, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recovers this holder when the list hands the row back.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, parent);
        }
        // Assumes convertView came from this class; any other tag makes the cast throw.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Each id is looked up only on its first use for this row; later calls read the cache.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setTextColor(int viewId, ColorStateList colors) {
        ((TextView) getView(viewId)).setTextColor(colors);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the view gives up its space instead of leaving a blank.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * flag 1 shows the view, 2 hides it (GONE); any other value leaves it as it is.
     */
    public ViewHolder setVisible(int viewId, int flag) {
        // For example, setVisible(id, 0) or setVisible(id, 3) changes nothing, so a row reused
        // from another item keeps its old visibility.
        if (flag == 1) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            getView(viewId).setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
