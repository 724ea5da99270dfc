/*
 * Shows the APK files held by the activity-scoped DetailViewModel as a grouped list, lets the user
 * check files one by one or all at once, and asks for confirmation before switching to the result
 * screen. initView sets up the header, fetches both shared view models, registers a loadingState
 * observer, and then calls loadItems. loadItems either builds the adapter or shows the empty
 * layout. Every change to loadingState calls observeSelection for category 3, whose callback keeps
 * the selected count, the delete button and the check-all icon in step. Check-all taps go through
 * setAllChecked into the view model, loadingState and the adapter.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.utils.AppStateHelper;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.CleanDetailViewModel;
import com.aldenex.wifimaster.viewmodel.DetailViewModel;
import com.aldenex.wifimaster.view.adapter.ApkFileAdapter;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.List;

import app.umeng.stats.UmengEventBuilder;

public class ApkFileDetailFragment extends BlurImageFragment {

  @BindView(R.id.tool_bar) CommonHeaderView mHeaderView;
  @BindView(R.id.lay_content) ViewGroup mContentLay;
  @BindView(R.id.rcv_detail) RecyclerView mDetailRcv;
  @BindView(R.id.lay_empty) ViewGroup mEmptyLay;
  @BindView(R.id.tv_selected_count) TextView mSelectedCountTv;
  @BindView(R.id.tv_delete) TextView mDeleteTv;
  @BindView(R.id.iv_check_all) ImageView mCheckIv;

  /**
   * Its loadingState LiveData is used here as a refresh trigger: any value set or posted to it
   * makes this fragment query the selection again.
   */
  private CleanDetailViewModel checkViewModel;
  private DetailViewModel viewModel;
  private ApkFileAdapter adapter;
  /**
   * Mirrors the check-all icon; onClick flips it to choose the next state.
   */
  private boolean allChecked;
  /**
   * Formatted size of the current selection, or null when nothing is selected; confirmDelete uses
   * it both as its guard and in the confirm button text.
   */
  private String deleteSizeText;

  private void updateTitle() {
    mHeaderView.setTitle(getString(R.string.dc_apk_detail_title));
  }

  public static ApkFileDetailFragment newInstance() {
    return new ApkFileDetailFragment();
  }

  /**
   * Both the check-all row and the delete button route here, and the tracking call after the
   * switch runs for either id.
   */
  @OnClick({R.id.lay_check_all, R.id.tv_delete})
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_delete:
        confirmDelete();
        break;
      case R.id.lay_check_all:
        setAllChecked(!this.allChecked);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Returns without a dialog when AppStateHelper reports inactive or nothing is selected, since
   * the selection callback nulls deleteSizeText when the count is 0.
   */
  private void confirmDelete() {
    if (!AppStateHelper.getInstance().isActive()) return;
    if (TextUtils.isEmpty(deleteSizeText)) {
      return;
    }
    AlertDialogFragment.Builder builder =
        new AlertDialogFragment.Builder()
            .setTitle(getString(R.string.cleaner_delete_confirm_title))
            .setMessage(getString(R.string.cleaner_delete_confirm_tips))
            .setPositiveText(getString(R.string.cleaner_delete_size, deleteSizeText));
    AlertDialogFragment.show(
        getChildFragmentManager(),
        builder,
        new AlertDialogFragment.DialogListener() {
          @Override
          public void onPositive() {
            super.onPositive();
            // Checked again on confirmation because the state can change while the dialog is open.
            if (!AppStateHelper.getInstance().isActive()) return;
            // Swaps the fl_deep_clean_detail container to the result fragment for category 3;
            // commitAllowingStateLoss lets this go through even after the activity has saved its
            // state.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_deep_clean_detail, CleanResultFragment.newInstance(3))
                .commitAllowingStateLoss();
          }
        });

    // Sent as soon as the dialog is shown, whether or not the user confirms.
    UmengEventBuilder.create("click_clean_useless_apk").send();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_apk_detail;
  }

  /**
   * Reads the groups value once; null and empty both show the empty layout. The final
   * postValue(false) fires the loadingState observer, so the bottom bar reflects the selection
   * after the list is built.
   */
  private void loadItems() {
    List<CleanGroup> apkFileGroups = viewModel.groups.getValue();
    if (apkFileGroups == null || apkFileGroups.isEmpty()) {
      setContentVisible(false);
    } else {
      setContentVisible(true);
      setupAdapter(apkFileGroups);
    }
    checkViewModel.loadingState.postValue(false);
  }

  /**
   * The content and empty layouts are always shown in opposite states.
   */
  private void setContentVisible(boolean visible) {
    mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
    mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    DimensionUtils.fitStatusBar(getContext(), mHeaderView);
    updateTitle();
    mHeaderView.setOnIconClickListener(
        new CommonHeaderView.HeaderIconClickListener() {
          @Override
          public void onIconClick(View titleIcon) {
            // The header icon removes this fragment from its parent manager instead of popping a
            // back stack entry.
            getParentFragmentManager()
                .beginTransaction()
                .remove(ApkFileDetailFragment.this)
                .commitAllowingStateLoss();
          }
        });
    // Both view models are scoped to the hosting activity, so their state is shared with other
    // fragments in that activity.
    viewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
    checkViewModel = new ViewModelProvider(requireActivity()).get(CleanDetailViewModel.class);
    // The Boolean value is ignored; each change, whether false from loadItems or a value from
    // setAllChecked, calls observeSelection again.
    checkViewModel.loadingState.observe(
        this,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean items) {
            viewModel.observeSelection(
                3,
                (count, size, allChecked) -> {
                  // For example, when count is 2 the size is formatted into the delete label, and
                  // the button is enabled at full opacity. When count is 0, deleteSizeText is
                  // cleared and the button is disabled at 0.4 alpha.
                  if (count > 0) {
                    deleteSizeText = FileSizeUtils.formatSize(size);
                    mDeleteTv.setText(
                        getString(R.string.cleaner_delete_size, deleteSizeText));
                    mDeleteTv.setEnabled(true);
                    mDeleteTv.setAlpha(1f);
                  } else {
                    deleteSizeText = null;
                    mDeleteTv.setText(R.string.cleaner_delete);
                    mDeleteTv.setEnabled(false);
                    mDeleteTv.setAlpha(0.4f);
                  }
                  mSelectedCountTv.setText(
                      getString(R.string.cleaner_selected_count, count));
                  updateCheckAllIcon(allChecked);
                });
          }
        });
    loadItems();
  }

  /**
   * The CleanGroup and CacheFile objects are the same ones held in viewModel.groups, so the reset
   * is made in place and is seen by any other reader of that list; a group with a null file list
   * is skipped.
   */
  private void setupAdapter(List<CleanGroup> groups) {
    for (CleanGroup gp : groups) {
      // Every group and file starts unselected before the adapter sees them.
      gp.setSelected(false);
      List<CacheFile> files = gp.getFiles();
      if (files != null) {
        for (CacheFile file : files) {
          file.setSelected(false);
        }
      }
    }

    adapter = new ApkFileAdapter(getActivity(), groups);
    // One-column grouped grid. Removing the item animator means check-state changes redraw without
    // animation.
    mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 1, adapter));
    mDetailRcv.setItemAnimator(null);
    mDetailRcv.setAdapter(adapter);
  }

  /**
   * Changes only the flag and the icon; selection in the view model is not touched here.
   */
  private void updateCheckAllIcon(boolean checked) {
    this.allChecked = checked;
    mCheckIv.setImageResource(
        checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
  }

  /**
   * Order: icon, view-model selection for category 3, then setValue on loadingState, which must
   * run on the main thread and notifies observers right away. The adapter is null when loadItems
   * found no groups, so it is updated only if built.
   */
  private void setAllChecked(boolean checked) {
    updateCheckAllIcon(checked);
    viewModel.selectAll(3, checked);
    checkViewModel.loadingState.setValue(checked);
    if (adapter != null) {
      adapter.setAllChecked(checked);
    }
  }
}
