/*
 * Holds a list of CleanEntry and uses each entry's getType as its view type. Subclasses create
 * holders per type and read entries through getEntry, and setEntries replaces the whole list and
 * redraws.
 */
package com.lib.common.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局列表Adapter，条目的type即viewType
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListItems {

    /**
     * This starts as an empty list, so the count is 0 before setEntries is called.
     */
    private List<CleanEntry> entries = new ArrayList<>();

    public static CleanEntry createEntry(int type) {
        return ListItems.create(type);
    }

    public void setEntries(List<CleanEntry> entries) {
        // The list is kept by reference, not copied.
        this.entries = entries;
        notifyDataSetChanged();
    }

    public CleanEntry getEntry(int position) {
        if (position < 0 || position >= entries.size()) {
            // An out-of-range position gives null rather than throwing.
            return null;
        }
        return entries.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
