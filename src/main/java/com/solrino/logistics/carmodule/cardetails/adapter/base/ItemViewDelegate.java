package com.solrino.logistics.carmodule.cardetails.adapter.base;

/**
 * Describes one item layout: its resource id, which items it serves and how it binds them.
 */
public interface ItemViewDelegate<T> {
	/**
	 * get layout resource id
	 */
	int getItemViewLayoutId();

	/**
	 * whether the resource id is used
	 */
	boolean isForViewType(T item, int position);

	/**
	 * binds the data
	 */
	void convert(ViewHolder holder, T model, int position);

}
