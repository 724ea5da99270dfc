/*
 * Hosts the WiFi tab: a header, the nested WifiListFragment, an optional extra functions panel, a
 * permission icon and a floating ad animation. The current network from the shared WifiViewModel
 * sets the subtitle and whether the ad icon shows. Ads follow one flow: loadAd keeps at most one
 * load in flight, a tap marks the ad as pending and either shows the cached ad or starts a load,
 * onAdReady shows it if still pending, and onAdClosed clears it. EventBus registration is made in
 * initView and removed in onDestroyView.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BlurImageFragment;
import sdk.events.EventBusHelper;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.NetworkHelper;
import com.lib.common.utils.ScreenUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.wifimanager.IWifi;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.free.PermissionChecker;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.AdLoader;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.autostart.event.ScanConfig;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.aldenex.wifimaster.ve.ay.PermissionActivity;
import com.aldenex.wifimaster.ve.ay.SettingsActivity2;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.adconfig.AdConfigManager;
import app.umeng.stats.UmengEventBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiMainFragment extends BlurImageFragment {
    @BindView(R.id.iv_app_name)
    ImageView mIvAppName;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tv_app_subtitle)
    TextView mTvAppSubtitle;
    @BindView(R.id.fragment_wifi_list)
    ViewGroup mWifiListFragment;
    @BindView(R.id.fragment_wifi_extra_functions)
    ViewGroup mExtraFunctionsFragment;
    @BindView(R.id.iv_permissions)
    ImageView mIvPermissions;
    @BindView(R.id.lottie_ads)
    LottieAnimationView mLottieAds;
    /**
     * Either the root view itself or a child found by id, chosen in initView.
     */
    private SmartRefreshLayout refreshLayout;
    private AdLoader adLoader;
    /**
     * An ad ready to show, kept until it is closed.
     */
    private Showable loadedAd;
    /**
     * Null when not connected, which hides the ad icon.
     */
    private IWifi connectionInfo;
    /**
     * Set by a tap, so an ad that finishes loading later is shown immediately.
     */
    private boolean adPendingShow = false;
    /**
     * Cleared on ready or error, so a failed load lets the next tap try again.
     */
    private boolean adLoading = false;

    @OnClick(R.id.lottie_ads)
    public void clickAds() {
        // With no network the tap is ignored entirely, including the analytics event.
        if (!NetworkHelper.getInstance().isAvailable()) return;
        adPendingShow = true;
        showAd();
        UmengEventBuilder.create("click_suspension_ad").send();
    }

    private void showAd() {
        if (loadedAd != null) {
            loadedAd.show(getActivity());
        } else {
            loadAd();
        }
    }

    private void loadAd() {
        // If a load is already running nothing new starts; its onAdReady will show the ad because
        // adPendingShow is set.
        if (AdConfigManager.isMainInduceAdEnabled() && !adLoading) {
            adLoading = true;
            AdScene interactionAd = AdScene.INTERACTION_VIDEO_INTERNAL;
            AdParams params = new AdParams.Builder()
                    .setTag(interactionAd.getAdSceneDesc())
                    .setTitle(interactionAd.getAdSceneId())
                    .setLabel("主动打开")
                    .setSubtitle(AppSaPage.WIFI_TAB.getPageTitle())
                    .build();
            // A second parameter set for the reward video scene is passed with the interaction
            // one.
            AdParams params2 = new AdParams.Builder()
                    .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                    .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                    .build();
            adLoader = VideoAdLoader.create();
            adLoader.loadAd(getActivity(), params, params2, new AdLoadCallback() {
                /**
                 * VideoAdLoader reports the close of a shown ad here. After closing, the next tap
                 * loads a fresh ad.
                 */
                @Override
                public void onAdClosed(AdTraceInfo traceInfo) {
                    adPendingShow = false;
                    loadedAd = null;
                    // Passing true swaps the icon animation after each closed ad.
                    updateLottieAds(true);
                }

                @Override
                public void onAdReady(Showable loadedAd, AdTraceInfo traceInfo) {
                    // The load started in initView only caches the ad; it is shown when a tap has
                    // set adPendingShow.
                    WifiMainFragment.this.loadedAd = loadedAd;
                    adLoading = false;
                    if (adPendingShow) showAd();
                }

                @Override
                public void onAdError(AdTraceInfo traceInfo) {
                    // loadedAd stays null, so the next tap starts a fresh load.
                    adLoading = false;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_main;
    }

    private void animatePermissionIcon() {
        if (mIvPermissions.getVisibility() == View.VISIBLE) {
            // Wiggles between +15 and -15 degrees over 1.2 s and repeats forever; started only if
            // the icon is visible when initView runs.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIvPermissions, "rotation", 0, 15, -15, 15, -15, 15, 0, 0);
            oa1.setDuration(1200);
            oa1.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.setRepeatCount(ObjectAnimator.INFINITE);
            oa1.start();
        }
    }

    @OnClick(R.id.iv_setting)
    public void gotoSettings() {
        SettingsActivity2.startSelf(getActivity());

        EventTracker.trackElementClick(AppSaPage.WIFI_TAB,"点击设置");
    }

    @OnClick(R.id.iv_permissions)
    public void gotoPermissions() {
        PermissionActivity.startSelf(getActivity());
        UmengEventBuilder.create("click_main_permission_guide").send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(ScanConfig scanConfig) {
        // Delivered on the main thread; re-checks permissions and hides the icon once none are
        // missing.
        mIvPermissions.setVisibility(PermissionChecker.hasMissingPermission(getContext()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so no event reaches the unbound views.
        EventBusHelper.unregister(this);
        // Releases the ad loader together with the view.
        if (adLoader != null) adLoader.releaseLoader();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.trackPageExposure(AppSaPage.WIFI_TAB);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        EventBusHelper.register(this);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mIvAppName);
        DimensionUtils.fitStatusBar(getActivity(), mIvSetting);
        new ViewModelProvider(getActivity()).get(WifiViewModel.class)
            .currentWifiLiveData.observe(this, new Observer<IWifi>() {
                @Override
                public void onChanged(IWifi wifi) {
                    connectionInfo = wifi;
                    // Subtitle 2 when there is no connection, subtitle 1 otherwise.
                    mTvAppSubtitle.setText(wifi == null ?
                            R.string.wifi_head_subtitle_2
                            : R.string.wifi_head_subtitle_1);
                    // false keeps the running animation unless none has been loaded yet.
                    updateLottieAds(false);
                }
            });
        if (view instanceof SmartRefreshLayout) {
            refreshLayout = (SmartRefreshLayout) view;
        } else {
            refreshLayout = view.findViewById(R.id.refresh_layout);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Looks up the nested list fragment by its container id and reuses its permission
                // request as the refresh action.
                WifiListFragment fragment = (WifiListFragment) getChildFragmentManager()
                        .findFragmentById(R.id.fragment_wifi_list);
                if (fragment != null) {
                    fragment.requestLocationPermission();
                }
                // Ends the refresh spinner after 800 ms, whatever the permission result.
                WifiMainFragment.this.refreshLayout.finishRefresh(800);
            }
        });

        boolean extraFunction = AdConfigManager.isWifiShowCleanFunctions();
        mExtraFunctionsFragment.setVisibility(extraFunction ? View.VISIBLE : View.GONE);
        // With the panel shown inside a RelativeLayout, the list gets a 112 dp bottom margin so
        // the panel does not cover it.
        if (extraFunction && mExtraFunctionsFragment.getParent() instanceof RelativeLayout) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) mWifiListFragment.getLayoutParams();
            params.bottomMargin = ScreenUtils.dp2px(112F);
            mWifiListFragment.setLayoutParams(params);
        }

        mIvPermissions.setVisibility(PermissionChecker.hasMissingPermission(getContext())
                ? View.VISIBLE : View.INVISIBLE);
        animatePermissionIcon();
        loadAd();
        updateLottieAds(true);
    }

    private void updateLottieAds(boolean randomLottie) {
        // mLottieAds is null once views are unbound, and ad callbacks can still arrive then.
        if (mLottieAds == null) return;
        if (AdConfigManager.isMainInduceAdEnabled() && connectionInfo != null) {
            mLottieAds.setVisibility(View.VISIBLE);
            // Swaps only when asked or when no animation is set: green becomes blue, while blue or
            // nothing becomes green.
            if (randomLottie || TextUtils.isEmpty(mLottieAds.getImageAssetsFolder())) {
                mLottieAds.cancelAnimation();
                // Alternate between the green and blue animation
                if ("lottie/icon_ads_green/images".equals(mLottieAds.getImageAssetsFolder())) {
                    mLottieAds.setAnimation("lottie/icon_ads_blue/data.json");
                    mLottieAds.setImageAssetsFolder("lottie/icon_ads_blue/images");
                } else {
                    mLottieAds.setAnimation("lottie/icon_ads_green/data.json");
                    mLottieAds.setImageAssetsFolder("lottie/icon_ads_green/images");
                }
                mLottieAds.playAnimation();
                // Each swap records one show event.
                UmengEventBuilder.create("show_suspension_ad").send();
            }
        } else {
            mLottieAds.setVisibility(View.GONE);
        }
    }
}
