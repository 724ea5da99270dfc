/*
 * Connects the ad container field of NativeAdWithFullScreenActivity to its layout view and clears
 * it again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor assigns fl_ad_container from the given view. unbind nulls the field and drops the
 * target, so the binding can be used only once.
 */
package com.aldenex.wifimaster.ve.ay.ad;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class NativeAdWithFullScreenActivity_ViewBinding implements Unbinder {
    private NativeAdWithFullScreenActivity target;

    @UiThread
    public NativeAdWithFullScreenActivity_ViewBinding(NativeAdWithFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeAdWithFullScreenActivity_ViewBinding(NativeAdWithFullScreenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if fl_ad_container is absent from the layout or is not a
        // FrameLayout, so the id must exist in the layout.
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeAdWithFullScreenActivity target = this.target;
        // A second unbind throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFlAdContainer = null;

        this.target = null;
    }
}
