/*
 * Wraps a list of T into one item layout and, when a footer layout is set, adds one extra row
 * after the last item. Subclasses fill each data row in convert, and row clicks reach the listener
 * with the item at the row's current position. The footer always sits at index dataList.size(), so
 * getItemViewType, getItemCount and onBindViewHolder must agree on that index.
 */
package com.lib.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可整体替换、追加数据并带一个底部布局的列表Adapter
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * View type of the footer row; data rows use 0, so -1 cannot collide with them.
     */
    private static final int TYPE_FOOTER = -1;

    protected Context context;
    protected List<T> dataList;
    private final int layoutId;
    /**
     * Stays 0 until setFooterLayout is called; 0 means there is no footer row.
     */
    private int footerLayoutId;
    private OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public CommonAdapter(Context context, @LayoutRes int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one. Any other list is held by reference, so addData
        // appends into the caller's own list.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setNewData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        int start = dataList.size();
        dataList.addAll(data);
        // The range starts at the old size, so an existing footer just shifts down by data.size()
        // rows.
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * 列表底部布局，跟在所有数据之后
     */
    public void setFooterLayout(@LayoutRes int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
        // Adding or removing the footer changes the item count by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and a footer, positions 0 to 2 are type 0 and position 3 is the
        // footer.
        return footerLayoutId != 0 && position == dataList.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? footerLayoutId : layoutId;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(view);
        // Footer rows get no click handler.
        if (viewType != TYPE_FOOTER) {
            view.setOnClickListener(v -> {
                // The position is read at click time, so it reflects rows inserted or removed
                // after this holder was created; NO_POSITION is skipped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, dataList.get(position));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The footer has no item behind it, so convert is not called for it.
        if (getItemViewType(position) != TYPE_FOOTER) {
            convert(holder, dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items plus a footer gives 4; with no footer it gives 3.
        return dataList.size() + (footerLayoutId != 0 ? 1 : 0);
    }
}
