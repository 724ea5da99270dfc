/*
 * Binds CacheFile rows for a clean-detail list on top of BaseRecyclerAdapter. Each bound file is
 * stored as the check icon's tag, so the single listener attached when a holder is created always
 * acts on the file that holder currently shows. Every toggle goes through refreshSummary. It walks
 * the shared list once, then redraws and pushes the count, the byte total and an all-selected flag
 * to the summary listener. Subclasses supply selectAll.
 */
package com.aldenex.wifimaster.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.lib.common.utils.FileOpenUtils;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroupMap;

import java.util.Iterator;
import java.util.List;

/**
 * Selectable file list: a row tap opens the file, the check icon flips its selected flag and the
 * summary (selected count, size, all selected) goes to the summary listener.
 */
public abstract class BaseSelectAdapter extends BaseRecyclerAdapter<CacheFile> {
  /**
   * This is optional. When it is null, refreshSummary still prunes and redraws but reports
   * nothing.
   */
  private CleanGroupMap.GroupSummaryListener summaryListener;

  public BaseSelectAdapter(final FragmentActivity activity, List<CacheFile> list) {
    super(activity, R.layout.item_clean_detail, list);
    setOnItemClickListener(new OnItemClickListener<CacheFile>() {
      @Override public void onItemClicked(int position, CacheFile file) {
        // The file path and this authority suffix are handed to FileOpenUtils as they are, with
        // the activity given to the constructor.
        FileOpenUtils.openFile(activity, file.getPath(), ".to.fileprovider");
      }
    });
  }

  /**
   * The chat detail fragment calls this with the inverse of the last reported all-selected flag.
   */
  public abstract void selectAll(boolean selected);

  public void setSummaryListener(CleanGroupMap.GroupSummaryListener summaryListener) {
    this.summaryListener = summaryListener;
  }

  @Override public void onViewHolderCreated(RecyclerViewHolder viewHolder) {
    // The listener is attached once per holder and not once per item, so it reads the file from
    // the view tag set in onBindItem instead of capturing one.
    viewHolder.getView(R.id.iv_check_status).setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented @Override public void onClick(View v) {
        CacheFile file = (CacheFile) v.getTag();
        file.setSelected(!file.isSelected());
        // This recounts the whole list rather than adjusting running totals, and its
        // notifyDataSetChanged redraws the new check icon.
        refreshSummary();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override public void onBindItem(RecyclerViewHolder viewHolder, CacheFile file) {
    ImageView icon = (ImageView) viewHolder.getView(R.id.iv_icon);
    int typeIcon = CleanDetailAdapter.fileTypeIcon(file.getPath());
    // images and videos show their own thumbnail, other files keep the type icon
    Glide.with(context).load(file.getPath()).placeholder(typeIcon).error(typeIcon).into(icon);
    viewHolder.setText(R.id.tv_name, file.getName());
    viewHolder.setText(R.id.tv_size, FileSizeUtils.formatSize(file.getSize()));
    // The click listener above reads this tag. It must be set on every bind, or a recycled holder
    // would toggle the file it showed before.
    viewHolder.getView(R.id.iv_check_status).setTag(file);
    viewHolder.setImageResource(R.id.iv_check_status, CleanDetailAdapter.checkIcon(file.isSelected()));
  }

  /**
   * Drops the files cleaned meanwhile, redraws and reports the summary.
   */
  public void refreshSummary() {
    int count = 0;
    long size = 0;
    // An explicit iterator is needed to remove while walking. dataList is the same list reference
    // the owner passed in, so removed files also disappear from the caller's list.
    for (Iterator<CacheFile> iterator = dataList.iterator(); iterator.hasNext();) {
      CacheFile file = iterator.next();
      if (file.isCleaned()) {
        iterator.remove();
      } else if (file.isSelected()) {
        count++;
        size += file.getSize();
      }
    }
    notifyDataSetChanged();
    if (summaryListener != null) {
      // all is false for an empty list because count must be positive. For example, 3 files with 3
      // selected gives true, 3 files with 2 selected gives false, and 0 files gives false.
      summaryListener.onSummary(count, size, count > 0 && count == dataList.size());
    }
  }
}
