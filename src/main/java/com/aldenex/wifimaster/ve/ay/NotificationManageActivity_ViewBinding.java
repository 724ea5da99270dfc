/*
 * Binds four views of NotificationManageActivity by id into its fields when constructed, and sets
 * those fields back to null in unbind. The one-argument constructor looks the views up under the
 * window's decor view.
 */
package com.aldenex.wifimaster.ve.ay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class NotificationManageActivity_ViewBinding implements Unbinder {
    private NotificationManageActivity target;

    @UiThread
    public NotificationManageActivity_ViewBinding(NotificationManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationManageActivity_ViewBinding(NotificationManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type, and names the field in the message.
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mFlShow = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'mFlShow'", FrameLayout.class);
        target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'mFlResult'", FrameLayout.class);
        target.mFlClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'mFlClean'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationManageActivity target = this.target;
        // A second unbind throws, because the first one cleared target; callers unbind only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCommonHeaderView = null;
        target.mFlShow = null;
        target.mFlResult = null;
        target.mFlClean = null;
    }
}
