/*
 * The view holder type used by CommonAdapter, inheriting the cached view lookups and setters
 * unchanged.
 */
package com.lib.common.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * CommonAdapter的ViewHolder
 */
public class CommonViewHolder extends RecyclerViewHolder {

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
