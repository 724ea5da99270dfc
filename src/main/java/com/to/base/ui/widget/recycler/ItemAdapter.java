/*
 * Extends CommonAdapter with a row click listener that reports the clicked position and the item
 * at that position.
 */
package com.to.base.ui.widget.recycler;

import android.content.Context;

import java.util.List;

/**
 * 带条目点击回调的列表适配器
 */
public abstract class ItemAdapter<T> extends CommonAdapter<T> {

    private final OnItemClickListener<T> listener;

    public ItemAdapter(Context context, int layoutId, List<T> datas, OnItemClickListener<T> listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position when the click happens rather than at bind time, so a row that
            // has moved reports its current index. A position of -1 during removal is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos >= 0) {
                listener.onItemClicked(pos, datas.get(pos));
            }
        });
    }
}
