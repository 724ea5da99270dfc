// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): groups of header, children and footer over one RecyclerView.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += countGroupItem(g);
        }
        return count;
    }

    /** The view type is the item's layout: binding goes by position, so kinds may share a layout. */
    @Override
    public int getItemViewType(int position) {
        // In this stub the view type is the layout resource itself, and onCreateViewHolder
        // inflates it directly. The library instead returns TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD
        // by default and finds the layout from the position it remembered.
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) {
            return getHeaderLayout(at[1]);
        }
        return at[0] == TYPE_FOOTER ? getFooterLayout(at[1]) : getChildLayout(at[1]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[1]);
        } else if (at[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[1]);
        } else {
            onBindChildViewHolder(holder, at[1], at[2]);
        }
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the item at an adapter position. */
    public int judgeType(int position) {
        return locate(position)[0];
    }

    /** Groups, children and their counts may all have changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Rebinds every item of one group (its item count must not change). */
    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += countGroupItem(g);
        }
        notifyItemRangeChanged(start, countGroupItem(groupPosition));
    }

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** {type, groupPosition, childPosition} of an adapter position. */
    private int[] locate(int position) {
        int offset = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (offset == 0) {
                    return new int[]{TYPE_HEADER, g, -1};
                }
                offset--;
            }
            int children = getChildrenCount(g);
            if (offset < children) {
                return new int[]{TYPE_CHILD, g, offset};
            }
            offset -= children;
            if (hasFooter(g)) {
                if (offset == 0) {
                    return new int[]{TYPE_FOOTER, g, -1};
                }
                offset--;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
