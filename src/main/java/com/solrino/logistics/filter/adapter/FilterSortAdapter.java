/*
 * Binds RespFilterSortModelBean rows to fms_x_sort_item views. For each row, convert shows the
 * row's sort letter as a header only when that row is the first one carrying that letter. It
 * colours the name by comparing it with currName. getPositionForSection does the first-occurrence
 * lookup and also lets a caller turn a letter into a list position. The data list and context come
 * from CommonAdapter through setData and the constructor.
 */
package com.solrino.logistics.filter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.solrino.logistics.filter.R;
import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import demo.choose.image.yellow.com.basemodule.ui.adapter.CommonAdapter;
import demo.choose.image.yellow.com.basemodule.ui.adapter.ViewHolder;

import java.util.List;

/**
 * A-Z list of cities or brands, sorted by sort letter. The first row of each letter shows that
 * letter above it, and the row named currName is highlighted. The location screen of the modify
 * module uses it too.
 */
public class FilterSortAdapter extends CommonAdapter<RespFilterSortModelBean> {

    /**
     * Starts empty, so no row is highlighted until setCurrName is called, unless a row's name is
     * itself empty.
     */
    private String currName = "";

    public FilterSortAdapter(Context context, List<RespFilterSortModelBean> list) {
        super(context, R.layout.fms_x_sort_item);
        setData(list);
    }

    /**
     * Marks the row with this name as the chosen one and redraws the list.
     */
    public void setCurrName(String currName) {
        this.currName = currName;
        notifyDataSetChanged();
    }

    /**
     * Position of the first row whose sort letter is section, or -1 when no row has it.
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, matching the upper-cased first character (widened to
        // int) against section, so pass a code such as 'B'; an empty list gives -1.
        for (int i = 0; i < mDatas.size(); i++) {
            if (Character.toUpperCase(mDatas.get(i).getSortLetters().charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(ViewHolder holder, RespFilterSortModelBean bean, int position) {
        // Every row needs a non-empty sortLetters, or charAt(0) throws. Example with letters B, B,
        // C: row 1 looks up 'B', gets 0, not 1, so its header hides; row 2 finds C first at 2 and
        // shows it. A "*" row is not a letter and never shows one.
        char letter = bean.getSortLetters().charAt(0);
        holder.setText(R.id.fms_x_letter_tv, String.valueOf(letter));
        holder.setVisible(R.id.fms_x_letter_tv,
                Character.isLetter(letter) && getPositionForSection(Character.toUpperCase(letter)) == position);
        holder.setText(R.id.fms_x_name_tv, bean.getName());
        // A null name would throw here, since equals is called on the name.
        holder.setTextColor(R.id.fms_x_name_tv, ContextCompat.getColor(mContext,
                bean.getName().equals(currName) ? R.color.base_30abff_color : R.color.base_000000_color));
    }
}
