/*
 * Looks up the views of ChatCleanDetailItemFragment's layout in the given root and assigns them to
 * the fragment's fields. These are the content and empty layouts, the tips text, the tab header,
 * the ViewPager2, the selected count, the delete button, and the check-all icon and text. Clicks
 * on the delete button and the check-all row go to the fragment's onClick. unbind clears every
 * field, detaches both listeners, and throws if called a second time.
 */
package com.aldenex.wifimaster.view.fragment.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.aldenex.wifimaster.R;

public class ChatCleanDetailItemFragment_ViewBinding implements Unbinder {
  private ChatCleanDetailItemFragment target;

  /**
   * Kept only so unbind can remove the click listener from the delete button.
   */
  private View deleteView;

  /**
   * Kept only so unbind can remove the click listener from the check-all row.
   */
  private View checkAllView;

  @UiThread
  public ChatCleanDetailItemFragment_ViewBinding(
      final ChatCleanDetailItemFragment target, View source) {
    this.target = target;

    View view;
    target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
    target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
    target.mCleanTips = Utils.findRequiredViewAsType(source, R.id.tv_clean_tips, "field 'mCleanTips'", TextView.class);
    // The tab header and pager are bound as separate fields, and nothing here links them.
    target.mHeadTab = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mHeadTab'", TabLayout.class);
    target.mContentVp2 = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mContentVp2'", ViewPager2.class);
    target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
    // tv_delete serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
    deleteView = view;
    // Debounced so rapid repeat taps do not reach onClick in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
    // mCheckTv is only displayed; the click is attached to the surrounding lay_check_all row.
    target.mCheckTv = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mCheckTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClick'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the target first so a second call throws, then clears all nine fields and both
   * listeners, which hold references to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatCleanDetailItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLay = null;
    target.mEmptyLay = null;
    target.mCleanTips = null;
    target.mHeadTab = null;
    target.mContentVp2 = null;
    target.mSelectedCountTv = null;
    target.mDeleteTv = null;
    target.mCheckIv = null;
    target.mCheckTv = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
