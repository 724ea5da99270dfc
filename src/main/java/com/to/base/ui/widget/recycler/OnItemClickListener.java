/*
 * Receives the adapter position and the item at that position when a row is clicked.
 */
package com.to.base.ui.widget.recycler;

public interface OnItemClickListener<T> {

    void onItemClicked(int position, T model);
}
