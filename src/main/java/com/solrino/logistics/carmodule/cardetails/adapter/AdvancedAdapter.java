/*
 * Wraps a subclass's item list in a RecyclerView adapter that can add one optional header view at
 * position 0 and one optional footer view at the last position. Positions seen by RecyclerView
 * include these extra slots. getItemId, getItemViewType and onBindViewHolder test for the footer
 * and header slots first. Otherwise they subtract one when a header exists and hand the 0-based
 * item index to the abstract getAdvance/onCreateAdvance/onBindAdvance methods. Subclasses
 * therefore report only their own item count and never see header or footer positions.
 */
package com.solrino.logistics.carmodule.cardetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdvancedAdapter<VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected View mHeaderView = null;
	View mFooterView = null;
	protected OnItemClickListener mOnItemClickListener;
	protected OnItemLongClickListener mOnLongItemClickListener;
	protected OnClickCallBackListener mOnClickCallBackListener;

	// 构造器
	public AdvancedAdapter() {
		// Stable ids make RecyclerView use getItemId, which gives the header and footer slots
		// their views' hashCode and every other slot the subclass id.
		this.setHasStableIds(true);
	}

	// 头视图
	public void addHeaderView(View header) {
		// Only stores the reference and sends no change notification, so an already shown list
		// picks up the header only after a later notify call.
		mHeaderView = header;
	}

	// 尾视图
	public void addFooterView(View footer) {
		mFooterView = footer;

	}

	public void removeFooterView() {
		// The footer's position is taken before clearing the field, because getItemCount drops by
		// one once mFooterView is null; with header, 3 items and footer the count is 5 and the
		// footer sits at 4.
		int footerPosition = getItemCount() - 1;
		mFooterView = null;
		notifyItemRemoved(footerPosition);

	}

	// 获取已绑定数据的item的Id
	@Override
	public long getItemId(int position) {
		// Header, 3 items and footer give 5 slots: position 4 is the footer, 0 the header, and
		// position 3 maps to getAdvanceItemId(2).
		return mFooterView != null && position == getItemCount() - 1 ? mFooterView.hashCode()
				: mHeaderView != null && position == 0 ? mHeaderView.hashCode()
						: mHeaderView != null ? getAdvanceItemId(position - 1) : getAdvanceItemId(position);
	}

	// Items的长度
	@Override
	public int getItemCount() {
		int basic = 0;
		if (mHeaderView != null)
			basic++;
		if (mFooterView != null)
			basic++;

		// One extra slot each for a header and a footer, e.g. both set plus 3 items gives 5.
		return basic + getAdvanceCount();
	}

	protected abstract int getAdvanceCount();

	protected abstract long getAdvanceItemId(int position);

	// item的type
	@Override
	public int getItemViewType(int position) {
		// A subclass type equal to HEADER (-1) or FOOTER (-3) would be served the header or footer
		// view while those exist, so subclass types should avoid these negative values.
		return mFooterView != null && position == getItemCount() - 1 ? VIEW_TYPES.FOOTER
				: mHeaderView != null && position == 0 ? VIEW_TYPES.HEADER
						: mHeaderView != null ? getAdvanceViewType(position - 1) : getAdvanceViewType(position);
	}

	public abstract int getAdvanceViewType(int position);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;

		// The null checks make a HEADER or FOOTER type fall through to the subclass once the
		// matching view has been cleared.
		if (viewType == VIEW_TYPES.HEADER && mHeaderView != null) {
			holder = new HolderBase(mHeaderView);
		} else if (viewType == VIEW_TYPES.FOOTER && mFooterView != null) {
			holder = new HolderBase(mFooterView);
		} else {
			holder = onCreateAdvanceViewHolder(parent, viewType);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Header and footer take the full row in a staggered grid; item views are set back to a
		// single span because layout params travel with recycled views.
		if ((mHeaderView != null && position == 0) || (mFooterView != null && (position == (getItemCount() - 1)))) {
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
				p.setFullSpan(true);
			}
			return;
		} else {
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
				p.setFullSpan(false);
			}
			// Item listeners are reattached on every bind and read getAdapterPosition at click
			// time, so the index passed on stays current after inserts or removals without a
			// rebind.
			onBindAdvanceViewHolder(holder, holder.getAdapterPosition() - (mHeaderView != null ? 1 : 0));

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, holder.getAdapterPosition() - (mHeaderView != null ? 1 : 0));
					}
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mOnLongItemClickListener != null) {
						mOnLongItemClickListener.onLongItemClick(v, holder.getAdapterPosition() - (mHeaderView != null ? 1 : 0));
					}
					// The long click is consumed even when no listener is set.
					return true;
				}
			});
		}
	}

	protected abstract VH onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position);

	/**
	 * Negative view type ids reserved for this adapter's special slots.
	 */
	public static class VIEW_TYPES {
		public static final int HEADER = -1;
		public static final int ITEM = -2;
		public static final int FOOTER = -3;
		public static final int OTHER = -4;

	}

	public boolean isHeader(int position) {
		return mHeaderView != null && position == 0;
	}

	public boolean isFooter(int position) {
		return mFooterView != null && position == getItemCount() - 1;
	}

	public boolean hasHeader() {
		return mHeaderView != null;
	}

	public boolean hasFooter() {
		return mFooterView != null;
	}

	/**
	 * Return view of footer
	 */
	public View getFooter() {
		return mFooterView;
	}

	/**
	 * Converts an item index to an adapter position, e.g. item 0 with a header is announced at
	 * position 1.
	 */
	public void notifyInsert(int position) {
		if (hasHeader())
			notifyItemInserted(position + 1);
		else
			notifyItemInserted(position);
	}
	
	/**
	 * notifyItemRangeInserted treats its second argument as an item count, so only the start is
	 * shifted for the header and toPosition is passed through unchanged.
	 */
	public void notifyInsert(int fromPosition, int toPosition) {
		if (hasHeader())
			notifyItemRangeInserted(fromPosition + 1, toPosition);
		else
			notifyItemRangeInserted(fromPosition, toPosition);
	}

	/**
	 * Plain holder used to wrap the header or footer view as given.
	 */
	public static class HolderBase extends RecyclerView.ViewHolder {

		public HolderBase(View itemView) {
			super(itemView);
		}
	}

	public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.mOnItemClickListener = mOnItemClickLitener;
	}

	public void setOnLongItemClickListener(OnItemLongClickListener mOnLongItemClickListener) {
		this.mOnLongItemClickListener = mOnLongItemClickListener;
	}

	public void setmOnClickCallBackListener(OnClickCallBackListener mOnClickCallBackListener) {
		this.mOnClickCallBackListener = mOnClickCallBackListener;
	}

	/**
	 * item's click interface
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * item's long click interface
	 */
	public interface OnItemLongClickListener {
		void onLongItemClick(View view, int position);
	}

	/**
	 * CallBack's click interface
	 */
	public interface OnClickCallBackListener {
		void clickLockAnimCallBack();
	}
}
