/*
 * Runs the accelerate page. It scans installed apps through InstalledAppsViewModel and shows the
 * scan-result fragment. When a count of selected apps arrives, it hides that fragment and plays
 * the Lottie animation. A video ad, with a backup, loads from the start. When the animation ends,
 * a ready ad is shown, and the result fragment follows when the ad closes; without an ad the
 * result shows at once. The result appears only once, and finishing after it opens the full-screen
 * native ad page.
 */
package confused;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.DisposableHost;
import com.lib.common.utils.DimensionUtils;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.AdLoader;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.viewmodel.InstalledAppsViewModel;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.AccelerateScanResultFragment;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.adconfig.AutoOptUtils;

import wifi.little.expert.R;

/**
 * 强力加速页面：扫描用户应用，加速选中的应用，视频广告后显示结果
 */
public class Acc extends DisposableHost {
    /**
     * Key of the boolean extra that tells the scan-result fragment to accelerate automatically.
     */
    private static final String AUTO_OPT_KEY = "intent_key_auto_opt";
    /**
     * The ad scene handed to the result fragment.
     */
    private static final AdScene AD_SCENE = AdScene.NATIVE_INTERNAL;
    CommonHeaderView toolBar;
    LottieAnimationView accAnim;
    private int sourceType;
    private int accCount;
    /**
     * Guards showResult, which both the ad close and the end of the animation can reach.
     */
    private boolean resultShown;
    private Showable interstitialAd;
    /**
     * Set when loading the ad fails. An ad stored earlier is then no longer shown.
     */
    private boolean adExpired;
    private AdLoader adLoader;

    public static void start(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, Acc.class);
        // Auto mode is on when it is enabled globally or when the source type implies it.
        intent.putExtra(AUTO_OPT_KEY, AutoOptUtils.isAutoOptEnabled() || ActionIntentBuilder.isAutoOpt(sourceType));
        ActionIntentBuilder.putSource(intent, sourceType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acc;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar = findViewById(R.id.tool_bar);
        accAnim = findViewById(R.id.lottie_acc);
        // The source must be read before loadAds, because it chooses the ad scene and the source
        // label.
        sourceType = ActionIntentBuilder.getSource(getIntent());
        DimensionUtils.fitStatusBar(this, toolBar);
        toolBar.setOnIconClickListener(icon -> finish());
        loadAds();

        InstalledAppsViewModel viewModel = ViewModelProviders.of(this).get(InstalledAppsViewModel.class);
        // 扫描结果页点击加速（或自动加速）后给出选中的应用数
        viewModel.appCountLiveData.observe(this, count -> {
            accCount = count;
            playAccAnimation();
        });
        viewModel.loadInstalledApps();
        // commitAllowingStateLoss avoids an exception if the state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_scan_result, AccelerateScanResultFragment.newInstance(getIntent().getBooleanExtra(AUTO_OPT_KEY, false)))
                .commitAllowingStateLoss();
        EventTracker.trackPageExposure(AppSaPage.ACC_DETAIL);
    }

    private void loadAds() {
        // Launches from outside the app use the outside video scene; all others use the internal
        // one.
        AdScene adScene = ActionIntentBuilder.isFromOutside(sourceType)
                ? AdScene.INTERACTION_VIDEO_OUTSIDE : AdScene.INTERACTION_VIDEO_INTERNAL;
        AdParams ad = new AdParams.Builder()
                .setTag(adScene.getAdSceneDesc())
                .setTitle(adScene.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.ACC_DETAIL.getPageTitle()).build();
        // The backup ad uses the internal reward-video scene with the same source label and page
        // title.
        AdParams backupAd = new AdParams.Builder()
                .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.ACC_DETAIL.getPageTitle()).build();
        adLoader = VideoAdLoader.create();
        adLoader.loadAd(this, ad, backupAd, new AdLoadCallback() {
            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                // Closing the ad is what brings up the result when an ad was shown.
                showResult();
            }

            @Override
            public void onAdReady(Showable showable, AdTraceInfo adInfo) {
                // The ad is only stored here; it is shown when the animation ends.
                interstitialAd = showable;
            }

            @Override
            public void onAdError(AdTraceInfo adTraceInfo) {
                adExpired = true;
            }
        });
    }

    /**
     * 加速动画，结束后播放广告再显示结果
     */
    private void playAccAnimation() {
        findViewById(R.id.fl_scan_result).setVisibility(View.GONE);
        accAnim.setVisibility(View.VISIBLE);
        accAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad is shown only if it is ready and no error came. Otherwise the result
                // appears straight away.
                if (interstitialAd != null && !adExpired) {
                    interstitialAd.show(Acc.this);
                } else {
                    showResult();
                }
            }
        });
        accAnim.playAnimation();
    }

    public void showResult() {
        // A second call, from the ad close or the animation end, is ignored, so the result
        // fragment is added only once.
        if (resultShown) {
            return;
        }
        resultShown = true;
        accAnim.setVisibility(View.INVISIBLE);
        // The title is HTML formatted with the accelerated app count, for example 5.
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                Html.fromHtml(getString(R.string.acc_result_title, accCount)),
                getString(R.string.acc_result_subtitle), AD_SCENE, CommonCleanResultFragment.FROM_WIFI_SPEED);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment).commitAllowingStateLoss();
        // Posts the label for the main speed-up entry on the default EventBus.
        EventBus.getDefault().post(new LabelHolder("key_main_entry_speedup"));
    }

    @Override
    public void onBackPressed() {
        //加速动画中不让返回
        if (accAnim.isAnimating()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The native ad page opens only once the result has been shown; leaving earlier just
        // closes this page.
        if (resultShown) {
            NativeAdWithFullScreenActivity.start(this, sourceType, CommonCleanResultFragment.FROM_WIFI_SPEED);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader may be null if the activity is destroyed before loadAds ran.
        if (adLoader != null) {
            adLoader.releaseLoader();
        }
    }
}
