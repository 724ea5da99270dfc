/*
 * Grouped list of APK files for the clean-detail screen, with one header per CleanGroup and the
 * group's files as children. Expansion and selection are stored on the CleanGroup and CacheFile
 * objects themselves, and the adapter redraws from them. Tapping a header toggles expansion.
 * Tapping its check icon sets the group and all its files, and tapping a child toggles that file
 * and recomputes the group. Each tap then posts to the activity-scoped CleanDetailViewModel.
 */
package com.aldenex.wifimaster.view.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.viewmodel.CleanDetailViewModel;

import java.util.List;

/**
 * APK files in groups (installed / uninstalled): a header per group, its files as children. Every
 * selection change is posted to loadingState, where the detail screen recounts its summary.
 */
public class ApkFileAdapter extends GroupedRecyclerViewAdapter {
  private List<CleanGroup> groups;
  private CleanDetailViewModel checkViewModel;

  public ApkFileAdapter(FragmentActivity activity, List<CleanGroup> groups) {
    super(activity);
    this.groups = groups;
    // Scoped to the activity, so the posts below reach the same ViewModel the detail screen
    // observes.
    checkViewModel = new ViewModelProvider(activity).get(CleanDetailViewModel.class);
  }

  @Override public int getGroupCount() {
    return groups.size();
  }

  @Override public int getChildrenCount(int groupPosition) {
    CleanGroup group = groups.get(groupPosition);
    // A collapsed group reports no children, so expanding or collapsing changes the item count of
    // the whole list.
    return group.isExpanded() ? group.getFiles().size() : 0;
  }

  @Override public boolean hasHeader(int groupPosition) {
    return true;
  }

  @Override public boolean hasFooter(int groupPosition) {
    return false;
  }

  @Override public int getHeaderLayout(int groupPosition) {
    return R.layout.item_apk_group;
  }

  @Override public int getFooterLayout(int groupPosition) {
    return 0;
  }

  @Override public int getChildLayout(int groupPosition) {
    return R.layout.item_clean_detail;
  }

  @Override public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
    final CleanGroup group = groups.get(groupPosition);
    holder.setText(R.id.tv_title, group.getTitle());
    holder.setText(R.id.tv_size, FileSizeUtils.formatSize(group.getTotalSize()));
    // The arrow points down (90 degrees) when the group is expanded.
    holder.get(R.id.iv_more).setRotation(group.isExpanded() ? 90 : 0);
    holder.setImageResource(R.id.iv_check_status, CleanDetailAdapter.checkIcon(group.isSelected()));
    holder.get(R.id.iv_check_status).setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // The new state applies to every file in the group, including files hidden while it is
        // collapsed.
        setGroupSelected(!group.isSelected(), groupPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        group.setExpanded(!group.isExpanded());
        // The data-wide refresh is needed because the child count of this group has just changed.
        notifyDataChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
  }

  @Override
  public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
    final CacheFile file = groups.get(groupPosition).getFiles().get(childPosition);
    holder.setImageResource(R.id.iv_icon, CleanDetailAdapter.fileTypeIcon(file.getPath()));
    holder.setText(R.id.tv_name, file.getName());
    holder.setText(R.id.tv_size, FileSizeUtils.formatSize(file.getSize()));
    holder.setImageResource(R.id.iv_check_status, CleanDetailAdapter.checkIcon(file.isSelected()));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        setChildSelected(file, groupPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void setGroupSelected(boolean selected, int groupPosition) {
    CleanGroup group = groups.get(groupPosition);
    group.setSelected(selected);
    for (CacheFile file : group.getFiles()) {
      file.setSelected(selected);
    }
    // Redraws this group's header and children so the header check reflects the new state.
    notifyGroupChanged(groupPosition);
    // The posted value is the new selection state, not a total; postValue delivers it to observers
    // on the main thread.
    checkViewModel.loadingState.postValue(selected);
  }

  /**
   * The group counts as selected only when every file in it is selected.
   */
  private void setChildSelected(CacheFile file, int groupPosition) {
    // The file is toggled first, then the group state is recomputed from all its files.
    file.setSelected(!file.isSelected());
    CleanGroup group = groups.get(groupPosition);
    boolean all = true;
    for (CacheFile f : group.getFiles()) {
      // Example: in a group of three with two selected, checking the third makes all true and the
      // header shows checked; unchecking any one makes it false.
      all &= f.isSelected();
    }
    group.setSelected(all);
    notifyGroupChanged(groupPosition);
    // Posts the tapped file's new state, whatever the group state became.
    checkViewModel.loadingState.postValue(file.isSelected());
  }

  /**
   * The caller posts the change itself; this only marks groups and files and redraws.
   */
  public void setAllChecked(boolean checked) {
    // Covers every group and every file, collapsed or not, matching what setGroupSelected does for
    // a single group.
    for (CleanGroup group : groups) {
      group.setSelected(checked);
      for (CacheFile file : group.getFiles()) {
        file.setSelected(checked);
      }
    }
    // Redraws the whole list, since every header and child may have changed.
    notifyDataChanged();
  }
}
