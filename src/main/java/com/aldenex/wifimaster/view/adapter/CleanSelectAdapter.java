/*
 * Selection adapter for one group of cache files, identified by groupType, that listens to two
 * activity-scoped view models. A CleanerDetailViewModel operationResult redraws the list, and a
 * ChatCleanerViewModel cleanResult calls refreshSummary, each only when the result's code equals
 * this adapter's groupType, so several adapters can share the same view models.
 */
package com.aldenex.wifimaster.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;
import com.aldenex.wifimaster.viewmodel.CleanerDetailViewModel;

import java.util.List;

public class CleanSelectAdapter extends BaseSelectAdapter {
  private int groupType;
  private ChatCleanerViewModel cleanViewModel;
  private CleanerDetailViewModel selectionViewModel;

  public CleanSelectAdapter(FragmentActivity activity, int groupType, List<CacheFile> list) {
    super(activity, list);
    this.groupType = groupType;
    cleanViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
    selectionViewModel = ViewModelProviders.of(activity).get(CleanerDetailViewModel.class);
    selectionViewModel.operationResult.observe(activity, result -> {
      if (this.groupType == result.getCode()) {
        notifyDataSetChanged();
      }
    });
    cleanViewModel.cleanResult.observe(activity, cleanResult -> {
      if (this.groupType == cleanResult.getCode()) {
        refreshSummary();
      }
    });
  }

  /**
   * Changes no item here and only posts the requested state to isLoading for whatever observes it.
   */
  @Override public void selectAll(boolean selected) {
    selectionViewModel.isLoading.postValue(selected);
  }
}
