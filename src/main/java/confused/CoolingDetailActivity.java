/*
 * Runs a phone-cooling screen that scans installed apps, shows a temperature reading, plays a
 * cooling animation, then shows an optional video ad and a finished-result fragment. On creation
 * it reads the launch extras, starts loading ads, and starts both the app scan and the scan
 * animation. The temperature header appears only after the scan data and the scan animation are
 * both done. The cooling animation starts when the view model publishes an app count. When that
 * animation ends, the ad is shown if one is ready and usable; otherwise, or once the ad closes,
 * the result appears, at most once.
 */
package confused;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.DisposableHost;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.TemperatureUtils;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.AdLoader;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.viewmodel.InstalledAppsViewModel;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.CoolingScanResultFragment;
import com.aldenex.wifimaster.ve.fragment.main.MainFragmentHelper;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.adconfig.AutoOptUtils;
import app.adconfig.CoolingFeatureUtils;
import app.umeng.stats.UmengEventBuilder;

import wifi.little.expert.R;

/**
 * 手机散热页面
 */
public class CoolingDetailActivity extends DisposableHost implements View.OnClickListener {
    /**
     * Extra key that launch writes and initData reads back as the auto-cooling flag.
     */
    private static final String AUTO_OPT_KEY = "intent_key_auto_opt";
    /**
     * Scene posted to the event bus on start and passed to the result fragment; separate from the
     * video ad scenes chosen in loadAds.
     */
    private static final AdScene AD_SCENE = AdScene.NATIVE_INTERNAL;
    private InstalledAppsViewModel viewModel;
    ViewGroup rootLayout;
    CommonHeaderView toolBar;
    ImageView headImage;
    ViewGroup scanResultHead;
    TextView titleText;
    TextView subtitleText;
    LottieAnimationView coolingScanAnim;
    LottieAnimationView coolingAnim;
    ImageView snowBanner;
    TextView cancelButton;
    private CoolingScanResultFragment scanResultFragment;
    private boolean autoCooling = false;
    private int sourceType;
    /**
     * Set when the scan animation ends; showSubtitle needs this and dataReady both true.
     */
    private boolean animationEnded = false;
    private boolean dataReady = false;
    /**
     * Guards showResult so it runs once, and tells finish to open the full-screen native ad page.
     */
    private boolean resultShown;
    /**
     * Stays null until onAdReady delivers a showable ad; while null, showAdThenResult goes
     * straight to the result.
     */
    private Showable interstitialAd;
    /**
     * Set when the ad load reports an error, so a late or stale ad is never shown.
     */
    private boolean adExpired;
    private AdLoader adLoader;

    /**
     * Chooses the outside or internal interaction video scene from the launch source, then asks a
     * new loader for that ad with a reward-video request as backup. Both requests carry the same
     * source label and page title.
     */
    private void loadAds() {
        final AdScene adScene;
        if (ActionIntentBuilder.isFromOutside(sourceType)) {
            adScene = AdScene.INTERACTION_VIDEO_OUTSIDE;
        } else {
            adScene = AdScene.INTERACTION_VIDEO_INTERNAL;
        }
        adLoader = VideoAdLoader.create();

        AdParams ad = new AdParams.Builder()
                .setTag(adScene.getAdSceneDesc())
                .setTitle(adScene.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.COOLING_DETAIL.getPageTitle()).build();

        AdParams backupAd = new AdParams.Builder()
                .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.COOLING_DETAIL.getPageTitle())
                .build();


        // The callbacks write interstitialAd and adExpired, which showAdThenResult reads after the
        // cooling animation ends.
        adLoader.loadAd(this, ad, backupAd, new AdLoadCallback() {

            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                // Closing the ad is the normal path to the result; showResult ignores repeat
                // calls.
                showResult();
            }

            @Override
            public void onAdReady(Showable showable, AdTraceInfo adInfo) {
                interstitialAd = showable;
                // If the result is already showing when the ad becomes ready, this goes through
                // showAdThenResult straight away.
                if (resultShown) {
                    showAdThenResult();
                }
            }

            @Override
            public void onAdError(AdTraceInfo adTraceInfo) {
                adExpired = true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooling;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.lay_root);
        toolBar = findViewById(R.id.tool_bar);
        headImage = findViewById(R.id.iv_head);
        scanResultHead = findViewById(R.id.lay_scan_result_head);
        titleText = findViewById(com.to.lib_tosdk.R.id.tv_title);
        subtitleText = findViewById(com.to.lib_tosdk.R.id.tv_subtitle);
        coolingScanAnim = findViewById(R.id.lottie_cooling_scan);
        coolingAnim = findViewById(R.id.lottie_cooling);
        snowBanner = findViewById(R.id.iv_snow_banner);
        cancelButton = findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void initData() {
        // The source must be read before loadAds and the cancel-button check, since both depend on
        // it.
        autoCooling = getIntent().getBooleanExtra(AUTO_OPT_KEY, false);
        sourceType = ActionIntentBuilder.getSource(getIntent());

        DimensionUtils.fitStatusBar(this, toolBar);
        toolBar.setOnIconClickListener(new CommonHeaderView.HeaderIconClickListener() {
            @Override
            public void onIconClick(View icon) {
                finish();
            }
        });

        // Loading starts here so the ad can arrive while the scan and cooling animations play.
        loadAds();

        postSceneEvent();
        viewModel = ViewModelProviders.of(this).get(InstalledAppsViewModel.class);
        // Scan data arriving marks dataReady, tries the temperature header, and adds the scan
        // result fragment.
        viewModel.installedAppsLiveData.observe(this, info -> {
            dataReady = true;
            showSubtitle();
            showResultFragment();
        });

        // An app count starts the cooling sequence, which ends in showAdThenResult.
        viewModel.appCountLiveData.observe(this, count -> {
            UmengEventBuilder.create("click_phone_cool_btn").send();
            playCoolingAnimation();
        });

        playScanAnimation();
        UmengEventBuilder.create("show_phone_cool_detail").send();
        // The cancel button is visible only for launches from outside the app with the remote
        // cancel switch on. INVISIBLE still keeps its space in the layout.
        if (ActionIntentBuilder.isFromOutside(sourceType) && CoolingFeatureUtils.isCancelEnabled()) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showAdThenResult() {
        // Falls back to the result when no ad arrived or the load failed. After a shown ad, the
        // result comes from onAdClosed.
        if (interstitialAd != null && !adExpired) {
            interstitialAd.show(this);
        } else {
            showResult();
        }
    }

    public void onCancelClick() {
        UmengEventBuilder.create("click_close_from_phone_cool_detail").send();
        finish();
    }

    private float getTemperature() {
        // A reading of 0 or below is replaced by 35, which falls in the 30 to 40 band in
        // showSubtitle.
        float temperature = TemperatureUtils.getTemperature();
        //返回35摄氏度作为兜底值
        if (temperature <= 0) {
            return 35f;
        }
        return temperature;
    }

    private void postSceneEvent() {
        EventBus.getDefault().post(new SceneHolder(AD_SCENE));
    }

    @Override
    public void finish() {
        // Reopens the main screen when it isn't open, so leaving this page doesn't close the app's
        // visible UI.
        if (!MainFragmentHelper.getInstance().isMainPageOpened()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }

        // Only after a completed cooling run does leaving open the full-screen native ad page.
        if (resultShown) {
            NativeAdWithFullScreenActivity.start(CoolingDetailActivity.this,
                    sourceType,
                    2);
        }
        super.finish();
        // Posted after super.finish, telling listeners the cooling entry on the main page was
        // used.
        EventBus.getDefault().post(new LabelHolder("key_main_entry_cooling"));
    }

    @Override
    public void onBackPressed() {
        //降温动画中不让返回
        if (coolingAnim != null && coolingAnim.isAnimating()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ad loader; it is null only if the activity is destroyed before initData ran.
        if (adLoader != null) {
            adLoader.releaseLoader();
        }
    }

    private void removeResultFragment() {
        // Removal is skipped when the fragment was never created or was never attached. This
        // happens when cooling starts before scan data arrived.
        if (scanResultFragment != null && scanResultFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(scanResultFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 播放扫描动画
     */
    private void playScanAnimation() {
        //开始加载已安装的应用
        viewModel.loadInstalledApps();
        // When the scan animation ends, it fades out over 300 ms, and the header is tried again in
        // case the data arrived first.
        coolingScanAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coolingScanAnim.animate().alpha(0f).setDuration(300);
                animationEnded = true;
                showSubtitle();
            }
        });
        // Loading and animation run together; the order they finish in does not matter.
        coolingScanAnim.playAnimation();
    }

    private void showResultFragment() {
        scanResultFragment = new CoolingScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("args_auto_cooling", autoCooling);
        scanResultFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_scan_result, scanResultFragment).commitAllowingStateLoss();
        EventTracker.trackPageExposure(AppSaPage.COOLING_DETAIL);
    }

    private void showSubtitle() {
        //扫描动画结束且数据加载完成， 显示温度
        if (dataReady && animationEnded) {
            // Called from both the data observer and the animation-end listener; only the second
            // call gets past the check.
            float temperature = getTemperature();
            int descResId;
            // 按温度区间（30℃以下、30℃～40℃、40℃及以上）选择描述文案
            if (temperature < 30) {
                descResId = R.string.cooling_scan_result_subtitle1;
            } else if (temperature < 40) {
                descResId = R.string.cooling_scan_result_subtitle2;
            } else {
                descResId = R.string.cooling_scan_result_subtitle3;
            }
            // String.valueOf on a float always prints a decimal. A fallback of 35 shows as "35.0℃"
            // with subtitle2, and 42.5 shows as "42.5℃" with subtitle3.
            titleText.setText(String.valueOf(temperature) + "℃");
            subtitleText.setText(descResId);
            scanResultHead.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 before the 300 ms fade-in, so the header fades in from fully
            // transparent.
            scanResultHead.setAlpha(0f);
            scanResultHead.animate().alpha(1f).setDuration(300);
        }
    }

    /**
     * 开始降温
     */
    public void playCoolingAnimation() {
        // The cancel button is hidden for good once cooling starts.
        cancelButton.setVisibility(View.INVISIBLE);

        //隐藏扫描结果
        if (coolingScanAnim != null && coolingScanAnim.isAnimating()) {
            coolingScanAnim.cancelAnimation();
        }
        headImage.setVisibility(View.GONE);
        scanResultHead.setVisibility(View.GONE);
        // The scan result fragment leaves before the cooling animation takes its place.
        removeResultFragment();

        coolingAnim.setVisibility(View.VISIBLE);
        // Animation end is the only trigger for the ad-or-result step.
        coolingAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showAdThenResult();
            }
        });
        coolingAnim.playAnimation();
    }

    /**
     * 显示降温结果
     */
    public void showResult() {
        if (resultShown) {
            return;
        }
        // Set before any UI work, so a second path arriving (ad closed, then ad error, etc.)
        // returns above.
        resultShown = true;
        //替换温度背景
        rootLayout.setBackgroundResource(R.drawable.bg_cool_down_finish);
        //隐藏降温动画
        coolingAnim.setVisibility(View.INVISIBLE);
        //显示顶部雪花背景
        snowBanner.setVisibility(View.VISIBLE);

        // The title string is parsed as HTML and passed as styled text; the trailing 2 matches the
        // value finish passes to the native ad page.
        CommonCleanResultFragment commonCleanResultFragment =
                CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.cooling_result_title)),
                        getString(R.string.cooling_result_subtitle), AD_SCENE,
                        2);

        // replace swaps out anything already in fl_result. commitAllowingStateLoss lets this run
        // from ad callbacks after state is saved, without throwing.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, commonCleanResultFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener in initViews.
        switch (v.getId()) {
            case R.id.tv_cancel:
                onCancelClick();
                break;
        }
    }

    public static void launch(Context context, int sourceType) {
        Intent intent = new Intent(context, CoolingDetailActivity.class);
        // Auto-cooling is on if either the global auto-optimize switch or the source type asks for
        // it.
        intent.putExtra(AUTO_OPT_KEY, AutoOptUtils.isAutoOptEnabled() || ActionIntentBuilder.isAutoOpt(sourceType));
        // Starting an activity from a non-activity context needs a new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The source type goes into the intent, and initData reads it back with getSource.
        ActionIntentBuilder.putSource(intent, sourceType);
        context.startActivity(intent);
    }
}
