/*
 * Shows a native ad inside a full-screen activity, then closes once the ad fails or is dismissed.
 * start() puts the entry source and a calling-feature id into the intent. initView reads both
 * back, resolvePage turns the feature id into a statistics page and reports its exposure, and
 * loadNativeAd then requests the ad. When the ad loads, its controller is stored and shown, and
 * its view is placed in the container. Back, pause and resume are forwarded to that controller,
 * and finish destroys it and posts a SceneHolder event on the default EventBus.
 */
package com.aldenex.wifimaster.ve.ay.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.DisposableHost;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ad.display.SceneAdClickListener;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import org.greenrobot.eventbus.EventBus;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.nativead.InterstitialAdDelegate;

public class NativeAdWithFullScreenActivity extends DisposableHost {

    /**
     * Key of the int extra holding the calling-feature id; start writes it and resolvePage reads
     * it with a default of -1.
     */
    private static final String EXTRA_FROM_FUNC = "from_func";
    /**
     * The single scene used for the ad request, the click listener and the SceneHolder event
     * posted in finish.
     */
    private static final AdScene AD_SCENE = AdScene.NATIVE_RESULT_BACK;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    /**
     * Stays null when from_func matches no case, for example 3 or the default -1; loadNativeAd
     * then sends an empty subtitle and no page exposure is tracked.
     */
    private AppSaPage appPage;
    private int sceneId;
    /**
     * Assigned only in onAdLoaded, so it is null before the ad arrives or after a failed load;
     * every use below checks for null first.
     */
    private InterstitialAdDelegate adController;

    // Maps the calling feature to the page reported to statistics.
    private void resolvePage() {
        // A missing extra yields -1, which falls through to the default branch and leaves appPage
        // null.
        int fromFunction = getIntent().getIntExtra(EXTRA_FROM_FUNC, -1);
        switch (fromFunction) {
            case 1:
                appPage = AppSaPage.ACC_RESULT_BACK;
                break;
            case 6:
                appPage = AppSaPage.NET_NET_SPEED_TEST_RESULT_BACK;
                break;
            case 4:
                appPage = AppSaPage.NET_OPT_RESULT_BACK;
                break;
            case 9:
                appPage = AppSaPage.WX_CLEAN_RESULT_BACK;
                break;
            case 10:
                appPage = AppSaPage.QQ_CLEAN_RESULT_BACK;
                break;
            case 11:
                appPage = AppSaPage.SHORT_VIDEO_CLEAN_RESULT_BACK;
                break;
            case 7:
                appPage = AppSaPage.NOTIFICATION_CLEAN_RESULT_BACK;
                break;
            case 5:
                appPage = AppSaPage.ANTI_RUB_RESULT_BACK;
                break;
            case 2:
                appPage = AppSaPage.COOLING_RESULT_BACK;
                break;
            case 8:
                appPage = AppSaPage.CCTV_DETECT_RESULT_BACK;
                break;
            default:
                break;
        }
        if (appPage != null) {
            EventTracker.trackPageExposure(appPage);
        }
    }

    /**
     * Depends on initView having already set sceneId and run resolvePage, because the source label
     * and page title are taken from them here. The same label and title go into both the AdParams
     * and the listener.
     */
    private void loadNativeAd() {
        String sourceId = ActionIntentBuilder.getSourceLabel(sceneId);
        String pageTitle = appPage != null ? appPage.getPageTitle() : "";
        AdParams adParams = new AdParams.Builder()
                .setTitle(AD_SCENE.getAdSceneId())
                .setTag(AD_SCENE.getAdSceneDesc())
                .setWidth(2)
                .setColor(ContextCompat.getColor(this, R.color.colorAppStyle))
                .setLabel(sourceId)
                .setSubtitle(pageTitle)
                .build();

        AdManager.getInstance().loadNative(this, adParams, new SceneAdClickListener(AD_SCENE, sourceId, pageTitle) {
            @Override
            public void onAdLoaded(InterstitialAdDelegate adController, AdTraceInfo adInfo, boolean isFromCache) {
                // Stored before show so that back, pause, resume and finish can reach the
                // controller while the ad is on screen.
                NativeAdWithFullScreenActivity.this.adController = adController;
                NativeAdWithFullScreenActivity.this.adController.show(NativeAdWithFullScreenActivity.this);
            }

            @Override
            public void onAdFailed(AdErrorInfo errorInfo) {
                // With no ad to show, the activity has no other content, so it closes at once;
                // adController is still null here, so finish skips destroy.
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdViewCreated(View view) {
                super.onAdViewCreated(view);
                // Cleared first so that a repeated view callback replaces the ad view instead of
                // stacking a second one.
                mFlAdContainer.removeAllViews();
                mFlAdContainer.addView(view);
            }

            // The empty body means the base listener's onAdClicked is not run, unlike
            // onAdViewCreated, which calls super.
            @Override
            public void onAdClicked(View adView) {
            }
        });
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public void finish() {
        // finish is reached from onAdFailed, onAdClosed and the normal back path, so the
        // controller is released here whichever way the screen closes.
        if (adController != null) {
            adController.destroy();
        }
        // Posted on every finish, including after a failed load.
        EventBus.getDefault().post(new SceneHolder(AD_SCENE));
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The ad gets the back press first; if it consumes it, the activity stays open.
        if (adController != null && adController.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adController != null) {
            adController.resume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_ad_with_fullscreen;
    }

    /**
     * initView reads these extras back: the entry source through ActionIntentBuilder, and from_func
     * through resolvePage.
     */
    public static void start(Activity activity, int sceneId, int fromFunction) {
        Intent intent = new Intent(activity, NativeAdWithFullScreenActivity.class);
        ActionIntentBuilder.putSource(intent, sceneId);
        intent.putExtra(EXTRA_FROM_FUNC, fromFunction);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha_out);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: sceneId and appPage must be set before loadNativeAd reads them.
        super.initView(savedInstanceState);
        sceneId = ActionIntentBuilder.getSource(getIntent());
        // Paints the status bar black to match the full-screen ad.
        StatusBarUtil.setColor(this, Color.BLACK);
        resolvePage();
        loadNativeAd();
    }

}
