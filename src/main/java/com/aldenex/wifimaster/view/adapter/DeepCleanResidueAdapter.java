/*
 * Lists leftover package junk with an icon, a name, a formatted size and a select icon. Tapping a
 * row flips that item's selected flag, redraws only that row and posts the new state to the
 * activity-scoped CleanDetailViewModel's loadingState, the same view model that CleanDetailAdapter
 * uses. An emptyState change there redraws every row.
 */
package com.aldenex.wifimaster.view.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.lib.common.utils.FileSizeUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.viewmodel.CleanDetailViewModel;

import java.util.List;

public class DeepCleanResidueAdapter extends BaseRecyclerAdapter<PackageJunk> {
  private CleanDetailViewModel residueViewModel;

  public DeepCleanResidueAdapter(FragmentActivity activity, List<PackageJunk> list) {
    super(activity, R.layout.item_deep_clean_residue, list);
    residueViewModel = new ViewModelProvider(activity).get(CleanDetailViewModel.class);
    residueViewModel.emptyState.observe(activity, value -> notifyDataSetChanged());
    setOnItemClickListener(new OnItemClickListener<PackageJunk>() {
      @Override public void onItemClicked(int position, PackageJunk residue) {
        boolean residueState = !residue.isSelected();
        residue.setSelected(residueState);
        // Only this position is rebound, which is enough because the toggle changes no other row.
        notifyItemChanged(position);
        residueViewModel.loadingState.postValue(residueState);
      }
    });
  }

  @Override public void onBindItem(RecyclerViewHolder viewHolder, PackageJunk residue) {
    viewHolder.setText(R.id.tv_name, residue.getName());
    viewHolder.setImageDrawable(R.id.iv_icon, residue.getIcon());
    viewHolder.setText(R.id.tv_size, FileSizeUtils.formatSize(residue.getSize()));
    setCheckIcon((ImageView) viewHolder.getView(R.id.iv_check_status), residue.isSelected());
  }

  /**
   * Uses the same select and unselect drawables as CleanDetailAdapter.checkIcon.
   */
  private void setCheckIcon(ImageView img, boolean selected) {
    img.setImageResource(
        selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
  }
}
