/*
 * Runs the notification-clean flow. onInit shows the clean fragment when the notification listener
 * is enabled and the notification fragment otherwise, then announces the result-back ad scene and
 * starts loading a video ad. The public showCleanAd plays the loaded ad only if notifications were
 * cleared and an ad is ready, and the result fragment appears either at once or when the ad
 * closes. Finishing after a result was shown opens a full-screen native ad page.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lib.common.base.DisposableHost;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.notification.NotificationCleanFragment;
import com.aldenex.wifimaster.ve.fragment.notification.NotificationFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.umeng.stats.UmengEventBuilder;

public class NotificationManageActivity extends DisposableHost {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationManageActivity.class));
    }

    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fl_show)
    FrameLayout mFlShow;
    @BindView(R.id.fl_result)
    FrameLayout mFlResult;
    @BindView(R.id.fl_clean)
    FrameLayout mFlClean;

    /**
     * Set only by showCleanResult; finish reads it to decide whether to open the full-screen ad
     * page.
     */
    private boolean resultShown;
    /**
     * Set only when showCleanFragment found other notifications; while false, showCleanAd skips
     * the ad.
     */
    private boolean hasCleaned;
    /**
     * Kept so that onDestroy can release it.
     */
    private VideoAdLoader cleanAdLoader;
    /**
     * Null until onAdReady; it stays null after an ad error, which sends showCleanAd straight to
     * the result.
     */
    private Showable cleanAdHolder;

    /**
     * Reached from the loader's onAdClosed callback and from showCleanAd. commitAllowingStateLoss
     * lets this run after state is saved, as a late ad callback may do. The cost is that the
     * result fragment can be lost on restore.
     */
    private void showCleanResult() {
        resultShown = true;
        UmengEventBuilder.create("show_notice_clean_result").send();
        // Both earlier containers are hidden so that only the result container is visible.
        mFlClean.setVisibility(View.INVISIBLE);
        mFlShow.setVisibility(View.INVISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result,
                        CommonCleanResultFragment.newInstance(
                                Html.fromHtml(getString(R.string.notification_clear_result_title)),
                                getString(R.string.notification_clear_result_subtitle),
                                AdScene.NATIVE_INTERNAL,
                                7
                        )
                )
                .commitAllowingStateLoss();
        // MainActivity's onFunctionResult receives LabelHolder events from the default bus and
        // shows a guide or permission dialog for them.
        EventBus.getDefault().post(new LabelHolder("key_entry_main_other"));
        LogUtils.d("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }

    /**
     * The two parameter sets differ only in their scene, and the loader receives both; the
     * callbacks store a ready ad, show the result when an ad closes, and ignore errors.
     */
    private void loadAds() {
        AdScene interactionScene = AdScene.INTERACTION_VIDEO_INTERNAL;
        AdScene rewardScene = AdScene.REWARD_VIDEO_INTERNAL;
        AdParams interactiveParams = new AdParams.Builder()
                .setTag(interactionScene.getAdSceneDesc())
                .setTitle(interactionScene.getAdSceneId())
                .setLabel("主动打开")
                .setSubtitle(AppSaPage.NOTIFICATION_CLEAN_DETAIL.getPageTitle())
                .build();
        AdParams rewardParams = new AdParams.Builder()
                .setTag(rewardScene.getAdSceneDesc())
                .setTitle(rewardScene.getAdSceneId())
                .setLabel("主动打开")
                .setSubtitle(AppSaPage.NOTIFICATION_CLEAN_DETAIL.getPageTitle())
                .build();
        cleanAdLoader = VideoAdLoader.create();
        cleanAdLoader.loadAd(this,
                interactiveParams,
                rewardParams,
                new AdLoadCallback() {

                    @Override
                    public void onAdClosed(AdTraceInfo adNode) {
                        showCleanResult();
                    }

                    @Override
                    public void onAdReady(Showable showable, AdTraceInfo adNode) {
                        cleanAdHolder = showable;
                    }

                    @Override
                    public void onAdError(AdTraceInfo adNode) {

                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_manage;
    }

    private void postResultBackEvent() {
        // MainActivity's onNativeAdPreloadEvent subscribes to SceneHolder and handles this scene
        // while that activity is registered.
        EventBus.getDefault().post(new SceneHolder(AdScene.NATIVE_RESULT_BACK));
    }

    /**
     * onInit uses this when the notification listener is not enabled.
     */
    public void showNotificationFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_show, new NotificationFragment())
                .commitAllowingStateLoss();
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void showCleanFragment() {
        // otherNotificationCount is static on the service; when it is zero the ad is skipped
        // later, so an empty clean goes straight to the result.
        if (OptNotificationService.otherNotificationCount > 0) {
            hasCleaned = true;
        }
        mFlShow.setVisibility(View.INVISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_clean, new NotificationCleanFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // The full-screen ad page is started before super.finish and only after a result was
        // shown; the header back icon also goes through here.
        if (resultShown) {
            NativeAdWithFullScreenActivity.start(this, 0, 7);
        }
        super.finish();
    }

    public void showCleanAd() {
        // Showing the ad defers the result to onAdClosed; every other case shows the result at
        // once.
        if (hasCleaned) {
            if (cleanAdHolder != null) {
                cleanAdHolder.show(this);
            } else {
                showCleanResult();
            }
        } else {
            showCleanResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onInit created the loader.
        if (cleanAdLoader != null) {
            cleanAdLoader.releaseLoader();
        }
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        DimensionUtils.fitStatusBar(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.HeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // Ad loading starts after the first fragment is added, so the ad may not be ready when
        // showCleanAd runs; in that case the result is shown without it.
        if (OptNotificationService.isListenerEnabled((Context) this)) {
            showCleanFragment();
        } else {
            showNotificationFragment();
        }
        postResultBackEvent();
        loadAds();
        EventTracker.trackPageExposure(AppSaPage.NOTIFICATION_CLEAN_DETAIL);
    }
}
