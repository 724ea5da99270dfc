/*
 * Routes clicks on PermissionDialog's action view to onActionClick. The constructor sets up that
 * one listener, and unbind removes it. The dialog has no bound fields, so nothing else is nulled.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // The action view is looked up only for its click handler and is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
