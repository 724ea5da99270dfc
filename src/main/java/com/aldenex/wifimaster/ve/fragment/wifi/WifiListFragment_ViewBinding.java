/*
 * Binds WifiListFragment's views: the constructor looks up four views and two buttons in the
 * inflated layout, stores them in the fragment's fields and routes both buttons to the same
 * onClick. unbind reverses this and may only run once.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class WifiListFragment_ViewBinding implements Unbinder {
    private WifiListFragment target;

    private View btnEnableView;
    private View btnGrantPermissionView;

    @UiThread
    public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of the wrong type; the description string names the
        // field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mDisconnectLay = Utils.findRequiredViewAsType(source, R.id.ll_disconnect, "field 'mDisconnectLay'", ViewGroup.class);
        target.mGrantPermissionLay = Utils.findRequiredViewAsType(source, R.id.ll_grant_permission, "field 'mGrantPermissionLay'", ViewGroup.class);
        target.mTvPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_permission_tips, "field 'mTvPermissionTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onClick'");
        btnEnableView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_grant_permission, "method 'onClick'");
        btnGrantPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mDisconnectLay = null;
        target.mGrantPermissionLay = null;
        target.mTvPermissionTips = null;

        // Detaching the listeners removes the buttons' references to the fragment.
        btnEnableView.setOnClickListener(null);
        btnEnableView = null;
        btnGrantPermissionView.setOnClickListener(null);
        btnGrantPermissionView = null;
    }
}
