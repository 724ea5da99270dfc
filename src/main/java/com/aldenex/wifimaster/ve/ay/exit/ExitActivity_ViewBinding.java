/*
 * Connects the Lottie animation view and the ad container of ExitActivity to their layout views
 * and clears them again. Both constructors assign the fields by id, and the one-argument form
 * searches the window's decor view. unbind nulls both fields and the target, and a second call
 * throws. ExitActivity.onDestroy checks mAnimationView for null because of this clearing.
 */
package com.aldenex.wifimaster.ve.ay.exit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenex.wifimaster.R;

public class ExitActivity_ViewBinding implements Unbinder {
    private ExitActivity target;

    @UiThread
    public ExitActivity_ViewBinding(ExitActivity target) {
        // Searches the whole window content for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExitActivity_ViewBinding(ExitActivity target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the layout or has a different view type.
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mAnimationView'", LottieAnimationView.class);
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitActivity target = this.target;
        // Guards against a second unbind, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnimationView = null;
        target.mFlAdContainer = null;

        this.target = null;
    }
}
