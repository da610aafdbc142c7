/*
 * Turns MultiItemTypeAdapter into a one-layout list. The constructor registers a single delegate
 * that accepts every item and passes binding to the subclass's convert. addData and removeData
 * edit the shared list and then ask the RecyclerView to rebind.
 */
package com.solrino.logistics.carmodule.cardetails.adapter;

import android.content.Context;

import com.solrino.logistics.carmodule.cardetails.adapter.base.ItemViewDelegate;
import com.solrino.logistics.carmodule.cardetails.adapter.base.ViewHolder;

import java.util.List;

/**
 * Single-layout adapter. It edits the caller's list in place, so a caller holding the same list
 * sees every addData and removeData.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // This is the only delegate, so getItemViewType returns 0 for every position and never
        // reaches its IllegalArgumentException.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void addData(int position, T data) {
        mDatas.add(position, data);
        // Every row is rebound, because convert shows the delete button by position.
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // List.remove(int) shifts later items down. For example, removing index 1 of [a, b, c]
        // leaves [a, c]; an index outside the list throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
