/*
 * Binds WifiMainFragment's view fields and click handlers to its inflated layout. The constructor
 * looks up each required view in source, casts it, stores it in the target's field, and for three
 * of the views also installs a debounced listener that calls a target method. Those three views
 * are kept in this object so unbind() can detach their listeners. unbind() clears every field and
 * must be called only once.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenex.wifimaster.R;

public class WifiMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind() uses a null value to detect that it has already run.
     */
    private WifiMainFragment target;

    /**
     * Kept only so unbind() can remove the click listeners, which capture the target.
     */
    private View ivSettingView;
    private View ivPermissionsView;
    private View lottieAdsView;

    @UiThread
    public WifiMainFragment_ViewBinding(final WifiMainFragment target, View source) {
        this.target = target;

        View view;
        // The description string is what the failure message names if the view is missing or has
        // the wrong type.
        target.mIvAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'mIvAppName'", ImageView.class);
        // Looked up as a plain View first, because the same view is both cast into the field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'gotoSettings'");
        target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        ivSettingView = view;
        // DebouncingOnClickListener drops extra clicks that come in quick succession, so a double
        // tap calls gotoSettings only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoSettings();
            }
        });
        target.mTvAppSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_app_subtitle, "field 'mTvAppSubtitle'", TextView.class);
        // These two are containers, typed only as ViewGroup, that host the list and
        // extra-functions child fragments.
        target.mWifiListFragment = Utils.findRequiredViewAsType(source, R.id.fragment_wifi_list, "field 'mWifiListFragment'", ViewGroup.class);
        target.mExtraFunctionsFragment = Utils.findRequiredViewAsType(source, R.id.fragment_wifi_extra_functions, "field 'mExtraFunctionsFragment'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'gotoPermissions'");
        target.mIvPermissions = Utils.castView(view, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
        ivPermissionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPermissions();
            }
        });
        view = Utils.findRequiredView(source, R.id.lottie_ads, "field 'mLottieAds' and method 'clickAds'");
        target.mLottieAds = Utils.castView(view, R.id.lottie_ads, "field 'mLottieAds'", LottieAnimationView.class);
        lottieAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAds();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiMainFragment target = this.target;
        // A second unbind() call fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the object counts as unbound from this point on.
        this.target = null;

        target.mIvAppName = null;
        target.mIvSetting = null;
        target.mTvAppSubtitle = null;
        target.mWifiListFragment = null;
        target.mExtraFunctionsFragment = null;
        target.mIvPermissions = null;
        target.mLottieAds = null;

        // Removing the listeners breaks their reference to the target, so a view that outlives the
        // fragment does not keep it alive.
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        ivPermissionsView.setOnClickListener(null);
        ivPermissionsView = null;
        lottieAdsView.setOnClickListener(null);
        lottieAdsView = null;
    }
}
