/*
 * Shows short-video junk grouped by app. Each group has a header with an icon, a name, its
 * selected size, a select checkbox and an expand arrow, and its video thumbnails appear as
 * children only while the group is expanded. Each AppJunkInfo keeps two flags: checked, which
 * expands the group, and selected, which marks it for cleaning alongside each FileEntry's own
 * selected field. The group and child checkboxes keep these flags in step, redraw the group and
 * report the selected total to the VideoGroupListener, which also receives play taps.
 */
package com.aldenex.wifimaster.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.AppJunkInfo;
import com.aldenex.wifimaster.entry.FileEntry;

import java.util.List;

public class VideoGroupAdapter extends GroupedRecyclerViewAdapter {
  private List<AppJunkInfo> groups;
  private VideoGroupListener listener;

  public VideoGroupAdapter(Context context, List<AppJunkInfo> groups) {
    super(context);
    this.groups = groups;
  }

  /**
   * Adds a selected group's whole total and, for every other group, the sizes of its selected
   * files. The flag passed on is true only if no unselected file was found in an unselected group.
   * For example, group A selected at 100 plus unselected group B with files of 30 (selected) and
   * 20 (not) reports false and 130. With no groups it reports true and 0.
   */
  private void updateSummary() {
    long size = 0;
    boolean un = true;
    for (AppJunkInfo group : groups) {
      if (group.isSelected()) {
        size += group.getTotalSize();
        continue;
      }

      for (FileEntry file : group.getFiles()) {
        if (file.selected)
          size += file.size;
        else un = false;
      }
    }

    if (listener != null) {
      listener.onSummaryChanged(un, size);
    }
  }

  @Override public int getGroupCount() {
    return groups.size();
  }

  /**
   * The checked flag acts as expansion here: a collapsed group reports no children, so none are
   * bound.
   */
  @Override public int getChildrenCount(int groupPosition) {
    AppJunkInfo group = groups.get(groupPosition);
    return !group.isChecked() ? 0 : group.getFiles().size();
  }

  /**
   * Tests each group's selected size, so a selection made only of zero-byte files counts as no
   * selection.
   */
  public boolean hasSelected() {
    for (AppJunkInfo group : groups) {
      if (group.getSelectedSize() > 0) {
        return true;
      }
    }
    return false;
  }

  public long getTotalSize() {
    long size = 0;
    for (AppJunkInfo group : groups) {
      size += group.getTotalSize();
    }
    return size;
  }

  @Override public boolean hasHeader(int groupPosition) {
    return true;
  }

  @Override public boolean hasFooter(int groupPosition) {
    return false;
  }

  @Override public int getHeaderLayout(int groupPosition) {
    return R.layout.item_group_short_video;
  }

  @Override public int getChildLayout(int groupPosition) {
    return R.layout.item_child_video;
  }

  @Override public int getFooterLayout(int groupPosition) {
    return 0;
  }

  @Override public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

  }

  @Override public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
    if (groupPosition >= groups.size()) return;
    final AppJunkInfo group = groups.get(groupPosition);
    holder.setText(R.id.tv_title, group.getName());
    if (group.getIcon() != null) {
      holder.setImageDrawable(R.id.iv_icon, group.getIcon());
    } else {
      holder.setImageResource(R.id.iv_icon, R.drawable.ic_clean_video_default);
    }

    ImageView expand = holder.get(R.id.iv_more);
    // The arrow turns 90 degrees while the group is expanded and rests at 0 while it is collapsed.
    expand.setRotation(group.isChecked() ? 90 : 0);
    holder.setText(R.id.tv_size, FileSizeUtils.formatSize(group.getSelectedSize()));
    final CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View view) {
        // The CheckBox has already toggled by the time this click listener runs, so isChecked is
        // the new state.
        setGroupSelected(checkBox.isChecked(), groupPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    // setChecked does not fire the click listener, so rebinding does not loop back into
    // setGroupSelected.
    checkBox.setChecked(group.isSelected());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // A header tap only expands or collapses the group, and the full refresh lets the grouped
        // adapter recount its children.
        group.setChecked(!group.isChecked());
        notifyDataChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
    if (groupPosition >= groups.size() ||
        childPosition >= groups.get(groupPosition).getFiles().size()) return;

    final FileEntry file = groups.get(groupPosition).getFiles().get(childPosition);
    holder.setText(R.id.tv_size, FileSizeUtils.formatSize(file.size));
    final ImageView imageView = (ImageView) holder.get(R.id.iv_img);
    Glide.with(imageView.getContext())
        .load(file.path).into(imageView);
    View play = holder.get(R.id.iv_play);
    play.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        openVideo(file.path);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    final CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        setChildSelected(checkBox.isChecked(), groupPosition, childPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // A thumbnail tap toggles the checkbox through the checkbox's own listener, so both paths
        // end in setChildSelected.
        checkBox.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    checkBox.setChecked(file.selected);
  }

  private void setGroupSelected(boolean selected, int groupPosition) {
    if (groupPosition >= groups.size()) return;
    AppJunkInfo group = groups.get(groupPosition);
    group.setSelected(selected);
    for (FileEntry file : group.getFiles()) {
      file.selected = selected;
    }
    notifyGroupChanged(groupPosition);
    updateSummary();
  }

  /**
   * Sets every group and file directly and redraws everything, but it does not call updateSummary,
   * so the listener is not told the new total.
   */
  public void selectAll(boolean selected) {
    for (AppJunkInfo group : groups) {
      group.setSelected(selected);
      for (FileEntry file : group.getFiles()) {
        file.selected = selected;
      }
    }
    notifyDataChanged();
  }

  private void setChildSelected(boolean selected, int groupPosition, int childPosition) {
    if (groupPosition >= groups.size() ||
        childPosition >= groups.get(groupPosition).getFiles().size()) return;

    AppJunkInfo group = groups.get(groupPosition);
    FileEntry file = group.getFiles().get(childPosition);
    file.selected = selected;
    // The group counts as selected only when every child is selected
    boolean all = true;
    for (FileEntry jk : group.getFiles()) {
      if (!jk.selected) {
        all = false;
        break;
      }
    }
    group.setSelected(all);
    notifyGroupChanged(groupPosition);
    updateSummary();
  }

  private void openVideo(String path) {
    if (listener != null) {
      listener.onVideoClicked(path);
    }
  }

  public void setListener(VideoGroupListener listener) {
    this.listener = listener;
  }

  /**
   * onSummaryChanged receives updateSummary's all-selected flag and byte total, and onVideoClicked
   * receives the tapped file's path.
   */
  public interface VideoGroupListener {
    void onVideoClicked(String path);

    void onSummaryChanged(boolean select, long size);
  }
}
