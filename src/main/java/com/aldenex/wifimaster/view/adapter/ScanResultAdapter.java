/*
 * Binds AppItem rows. The icon and label are loaded from each app's ApplicationInfo through the
 * PackageManager on every bind. The check icon reflects app.selected but is removed from the
 * layout when the adapter was built non-selectable.
 */
package com.aldenex.wifimaster.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.AppItem;

import java.util.List;

/**
 * Scanned user apps: icon and name, plus the selection icon when the list is selectable.
 */
public class ScanResultAdapter extends BaseRecyclerAdapter<AppItem> {
  /**
   * This is fixed at construction, so a list keeps or lacks the check column for its whole life.
   */
  private final boolean selectable;

  public ScanResultAdapter(Context context, int layoutId, List<AppItem> list, boolean selectable) {
    super(context, layoutId, list);
    this.selectable = selectable;
  }

  public void setData(List<AppItem> list) {
    // This keeps the caller's list by reference rather than copying it, so later changes to that
    // list appear on the next redraw.
    dataList = list;
    notifyDataSetChanged();
  }

  @Override public void onBindItem(RecyclerViewHolder viewHolder, AppItem app) {
    PackageManager pm = context.getPackageManager();
    ApplicationInfo info = app.packageInfo.applicationInfo;
    viewHolder.setImageDrawable(R.id.iv_icon, info.loadIcon(pm));
    viewHolder.setText(R.id.tv_name, info.loadLabel(pm));
    View check = viewHolder.getView(R.id.iv_check_status);
    // GONE also gives up the icon's space, so non-selectable rows are laid out without a check
    // column.
    check.setVisibility(selectable ? View.VISIBLE : View.GONE);
    viewHolder.setImageResource(R.id.iv_check_status,
        app.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
  }
}
