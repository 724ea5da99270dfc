/*
 * Single-layout adapter. Every holder is inflated from layoutId and gets a whole-row click
 * listener that passes the current position and item to the optional OnItemClickListener. The
 * holder then goes to onViewHolderCreated so that subclasses can add listeners to its child views.
 * Binding hands the item at each position to onBindItem. dataList is kept by reference and used
 * directly by subclasses, which change it and call notify themselves.
 */
package com.lib.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表Adapter，子类只需绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> dataList;
    private final int layoutId;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    public abstract void onBindItem(RecyclerViewHolder viewHolder, T item);

    /**
     * ViewHolder创建后回调，可在此设置子View的监听
     */
    public void onViewHolderCreated(RecyclerViewHolder viewHolder) {
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        // The listener is set once at creation and reads the adapter position at click time, so a
        // moved holder reports its current item. Clicks during a pending layout (NO_POSITION) are
        // dropped.
        view.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(position, dataList.get(position));
            }
        });
        // This runs after the row listener is set, so a subclass that sets its own click on the
        // root replaces that listener.
        onViewHolderCreated(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindItem(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never called for it.
        return dataList == null ? 0 : dataList.size();
    }
}
