/*
 * Connects a NormalCleanHolder to its row layout. The constructor looks up four display views and
 * the root view, stores them in the holder's fields and routes root clicks to the holder's
 * onClick. unbind reverses all of it.
 */
package com.aldenex.wifimaster.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class ChatCleanAdapter$NormalCleanHolder_ViewBinding implements Unbinder {
  private ChatCleanAdapter.NormalCleanHolder target;

  private View rootView;

  @UiThread
  public ChatCleanAdapter$NormalCleanHolder_ViewBinding(ChatCleanAdapter.NormalCleanHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'sizeTv'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    // The debouncing listener drops clicks that follow too quickly after one it has just handled,
    // so a fast double tap reaches onClick once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.NormalCleanHolder target = this.target;
    // A second unbind fails here, because target is cleared on the first call before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.descTv = null;
    target.sizeTv = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
