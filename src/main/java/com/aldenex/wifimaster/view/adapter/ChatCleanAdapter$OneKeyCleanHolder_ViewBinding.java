/*
 * Connects a OneKeyCleanHolder to its header layout. The constructor finds eleven views and
 * assigns them to the holder's fields. Four of them, the clean button and the head, junk and cache
 * layouts, also get click listeners that forward to the holder's onClick. Those four clickable
 * views are also kept in this class, so unbind can detach their listeners after clearing the
 * holder's fields. Any missing or wrongly typed id makes the constructor throw.
 */
package com.aldenex.wifimaster.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class ChatCleanAdapter$OneKeyCleanHolder_ViewBinding implements Unbinder {
  private ChatCleanAdapter.OneKeyCleanHolder target;

  /**
   * Kept only so unbind can remove the listener set on this view. The same applies to the next
   * three fields.
   */
  private View oneKeyCleanView;

  private View headView;

  private View junkView;

  private View cacheView;

  @UiThread
  public ChatCleanAdapter$OneKeyCleanHolder_ViewBinding(ChatCleanAdapter.OneKeyCleanHolder target,
      View source) {
    this.target = target;

    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'totalSizeTv'", TextView.class);
    target.selectedSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'selectedSizeTv'", TextView.class);
    // The view is looked up once as a plain View, so one reference serves both the typed field and
    // the listener. castView then checks that it really is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'oneKeyCleanTv' and method 'onClick'");
    target.oneKeyCleanTv = Utils.castView(view, R.id.tv_one_key_clean, "field 'oneKeyCleanTv'", TextView.class);
    oneKeyCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The local variable is reused for each clickable view. Its earlier value is already saved in
    // oneKeyCleanView.
    view = Utils.findRequiredView(source, R.id.lay_head, "field 'headLay' and method 'onClick'");
    target.headLay = Utils.castView(view, R.id.lay_head, "field 'headLay'", ViewGroup.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_junk, "field 'junkLay' and method 'onClick'");
    target.junkLay = Utils.castView(view, R.id.lay_junk, "field 'junkLay'", ViewGroup.class);
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_cache, "field 'cacheLay' and method 'onClick'");
    target.cacheLay = Utils.castView(view, R.id.lay_cache, "field 'cacheLay'", ViewGroup.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are display-only and get no listener.
    target.junkSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'junkSizeTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'cacheSizeTv'", TextView.class);
    target.junkCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_junk_check, "field 'junkCheckIv'", ImageView.class);
    target.cacheCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_cache_check, "field 'cacheCheckIv'", ImageView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.OneKeyCleanHolder target = this.target;
    // Calling unbind twice throws here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSizeTv = null;
    target.selectedSizeTv = null;
    target.oneKeyCleanTv = null;
    target.headLay = null;
    target.junkLay = null;
    target.cacheLay = null;
    target.junkSizeTv = null;
    target.cacheSizeTv = null;
    target.junkCheckIv = null;
    target.cacheCheckIv = null;
    target.moreIv = null;

    // Listeners are detached so the views stop holding the anonymous listener objects, which
    // capture the holder.
    oneKeyCleanView.setOnClickListener(null);
    oneKeyCleanView = null;
    headView.setOnClickListener(null);
    headView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
  }
}
