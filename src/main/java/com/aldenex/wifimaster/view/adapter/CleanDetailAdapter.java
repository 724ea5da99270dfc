/*
 * Shows a list of cache files, each with a type icon, a name, a formatted size and a check icon.
 * Tapping a row hands the file's path to FileOpenUtils to open it. Tapping the check icon flips
 * the file's selected flag and posts the new value to the shared CleanDetailViewModel's
 * loadingState. Both view models come from the activity's ViewModelProvider, so other code in that
 * activity sees the same instances. An emptyState change redraws every row, and a DetailViewModel
 * deleteResult drops every selected file from the list.
 */
package com.aldenex.wifimaster.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.lib.common.utils.FileOpenUtils;
import com.lib.common.utils.FileSizeUtils;
import com.lib.common.utils.FileTypeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.viewmodel.CleanDetailViewModel;
import com.aldenex.wifimaster.viewmodel.DetailViewModel;

import java.util.Iterator;
import java.util.List;

/**
 * Detail file list: tapping a row opens the file, tapping the check icon flips its selected flag.
 */
public class CleanDetailAdapter extends BaseRecyclerAdapter<CacheFile> {
  private DetailViewModel detailViewModel;
  private CleanDetailViewModel residueViewModel;

  public CleanDetailAdapter(final FragmentActivity activity, List<CacheFile> list) {
    super(activity, R.layout.item_clean_detail, list);
    detailViewModel = new ViewModelProvider(activity).get(DetailViewModel.class);
    residueViewModel = new ViewModelProvider(activity).get(CleanDetailViewModel.class);
    residueViewModel.emptyState.observe(activity, value -> notifyDataSetChanged());
    detailViewModel.deleteResult.observe(activity, deleteResult -> removeDeleted());
    setOnItemClickListener(new OnItemClickListener<CacheFile>() {
      @Override public void onItemClicked(int position, CacheFile cacheFile) {
        String path = cacheFile.getPath();
        // The last argument is passed to FileOpenUtils as the file-provider suffix, and the stored
        // path is used as it is, with no check here that the file still exists.
        FileOpenUtils.openFile(activity, path, ".to.fileprovider");
      }
    });
  }

  /**
   * The listener is attached once per view holder rather than on each bind, so it finds the
   * current row's file through the view tag that onBindItem sets instead of capturing an item.
   */
  @Override public void onViewHolderCreated(RecyclerViewHolder viewHolder) {
    ((ImageView) viewHolder.getView(R.id.iv_check_status)).setOnClickListener(
        new View.OnClickListener() {

          @SensorsDataInstrumented @Override public void onClick(View v) {
            CacheFile file = (CacheFile) v.getTag();
            boolean safe = !file.isSelected();
            file.setSelected(safe);
            // This redraws every row rather than one, and the value posted next is the file's new
            // state, so true means the file was just selected.
            notifyDataSetChanged();
            residueViewModel.loadingState.postValue(safe);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
  }

  @Override public void onBindItem(RecyclerViewHolder viewHolder, CacheFile value) {
    ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
    TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
    TextView tv_size = (TextView) viewHolder.getView(R.id.tv_size);
    ImageView iv_check_status = (ImageView) viewHolder.getView(R.id.iv_check_status);
    // The tag must be set on every bind because recycled holders keep the listener from
    // onViewHolderCreated, and the tag is the only way it reaches the bound file.
    iv_check_status.setTag(value);
    iv_icon.setImageResource(fileTypeIcon(value.getPath()));
    tv_name.setText(value.getName());
    tv_size.setText(FileSizeUtils.formatSize(value.getSize()));
    setCheckIcon(iv_check_status, value.isSelected());
  }

  private void setCheckIcon(ImageView img, boolean selected) {
    img.setImageResource(checkIcon(selected));
  }

  static int checkIcon(boolean selected) {
    return selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect;
  }

  /**
   * Checks run in the order image, video, audio, so a path that matches more than one gets the
   * first match, and a path that matches none gets the unknown icon.
   */
  static int fileTypeIcon(String path) {
    if (FileTypeUtils.isImage(path)) {
      return R.drawable.ic_wechat_filetype_img;
    }
    if (FileTypeUtils.isVideo(path)) {
      return R.drawable.ic_wechat_filetype_video;
    }
    if (FileTypeUtils.isAudio(path)) {
      return R.drawable.ic_wechat_filetype_audio;
    }
    return R.drawable.ic_wechat_filetype_unknow;
  }

  /**
   * Removing through the iterator lets the list shrink while it is walked. Any file still flagged
   * selected when deleteResult arrives is dropped, so selection flags must not be cleared before
   * that event.
   */
  private void removeDeleted() {
    for (Iterator<CacheFile> iterator = dataList.iterator(); iterator.hasNext();) {
      CacheFile file = iterator.next();
      if (file.isSelected()) iterator.remove();
    }
    notifyDataSetChanged();
  }
}
