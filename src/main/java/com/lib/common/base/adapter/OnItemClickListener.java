/*
 * A row click callback that gets the position and the item, but not the clicked view.
 */
package com.lib.common.base.adapter;

/**
 * 列表条目点击
 */
public interface OnItemClickListener<T> {

    void onItemClicked(int position, T item);
}
