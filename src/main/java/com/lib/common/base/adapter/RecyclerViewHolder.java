/*
 * A view holder that looks up child views by id once and then reuses them. The setters cast the
 * cached view to the widget type they need.
 */
package com.lib.common.base.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 缓存findViewById结果的ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the view found under itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The first call for an id runs findViewById, and later calls return the cached view.
     */
    public View getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which reads back as absent, so the lookup is repeated on
            // the next call.
            views.put(id, view);
        }
        return view;
    }

    /**
     * The id must belong to a TextView; any other view type throws ClassCastException.
     */
    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextRes(@IdRes int id, @StringRes int resId) {
        ((TextView) getView(id)).setText(resId);
    }

    /**
     * The id must belong to an ImageView, or the cast fails.
     */
    public void setImageResource(@IdRes int id, @DrawableRes int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setImageDrawable(@IdRes int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
    }
}
