/*
 * Generic RecyclerView adapter that hands layout choice and binding to registered
 * ItemViewDelegates. Delegates must be added before the RecyclerView asks for view types.
 * getItemViewType picks a delegate index, onCreateViewHolder inflates that delegate's layout and
 * wires the click handlers once per holder, and onBindViewHolder passes the item to the same
 * delegate's convert. Clicks read the item at the holder's current adapter position, so they
 * follow later edits to the list.
 */
package com.solrino.logistics.carmodule.cardetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.logistics.carmodule.cardetails.adapter.base.ItemViewDelegate;
import com.solrino.logistics.carmodule.cardetails.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose item layouts come from ItemViewDelegates; the view type is the index
 * of the first delegate that accepts the item. The data list is kept by reference.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Registration order matters: the index in this list is the view type, and an earlier delegate
     * wins when several accept the same item.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with delegates [A, B] where only B accepts the item, the loop returns 1.
        // onCreateViewHolder and onBindViewHolder then use 1 as the index into mDelegates.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) return i;
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is created, because a
                // recycled holder shows different rows. NO_POSITION, which holders report while
                // being removed or laid out, skips the callback.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(pos), pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // Returning false when there is no listener or no position leaves the long press
                // unconsumed, so the view does not report it as handled.
                return mOnItemClickListener != null && pos != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, mDatas.get(pos), pos);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView makes no view-type or bind calls
        // for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position);
    }
}
