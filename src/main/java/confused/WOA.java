/*
 * Runs a Wi-Fi optimization screen that shows the connected network name and plays an animation
 * while a video ad loads. The first visit plays a scan animation; later visits in the same process
 * play a shorter finish animation. Either animation ends in showInterstitialOrResult, which shows
 * the ad if one is ready, and closing that ad also leads to showResult. showResult works once per
 * instance, guarded by optimizeDone: it swaps in a result fragment and sets the static isNetOpt
 * flag. On close, the screen reopens the main page if needed and, after a result, launches a
 * full-screen ad screen.
 */
package confused;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.DisposableHost;
import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.SpUtils;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.autostart.event.FlagHolder;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.AdLoader;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.main.MainFragmentHelper;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.to.wifimanager.WifiHelper;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;

import java.util.Random;

import wifi.little.expert.R;

public class WOA extends DisposableHost {
    /**
     * Percentage shown in the first-time result, kept static beyond this instance and set only in
     * showResult.
     */
    public static int score;
    // Set once a result has been shown; later visits only play the finish animation
    public static boolean isNetOpt;
    private static final String EXTRA_WIFI = "wifi";
    private static final String EXTRA_IS_AUTO = "is_auto";
    private static final AdScene NATIVE_AD_SCENE = AdScene.NATIVE_INTERNAL;

    CommonHeaderView toolBar;
    LottieAnimationView lottieWifiOpt;
    ViewGroup layTips;
    TextView tvWifiName;
    ImageView ivStatus1;
    ImageView ivStatus2;
    ViewGroup layResult;
    LottieAnimationView lottieFinish;
    TextView tvBestStatus;

    /**
     * Launch source read from the intent in initData; loadAds uses it to pick the ad scene and
     * label, and finish passes it on.
     */
    private int sourceType;
    private AdLoader adLoader;
    /**
     * Ad handed over by onAdReady; it stays null until the loader reports one.
     */
    private Showable interstitialAd;
    /**
     * Set only by the load-error callback, so that showInterstitialOrResult goes straight to the
     * result.
     */
    private boolean adFailed;
    /**
     * Becomes true in showResult and is never reset; it blocks a second result, allows back and
     * toolbar exits in auto mode, and makes finish launch the full-screen ad.
     */
    private boolean optimizeDone;
    private boolean isAuto;

    public static void start(Context context, int sourceType) {
        startWithAuto(context, sourceType, false);
    }

    /**
     * The connected SSID is captured when this is called, not when the activity is created.
     */
    public static void startWithAuto(Context context, int sourceType, boolean isAuto) {
        Intent intent = new Intent(context, WOA.class);
        intent.putExtra(EXTRA_IS_AUTO, isAuto);
        intent.putExtra(EXTRA_WIFI, WifiHelper.getConnectedSsid(context));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActionIntentBuilder.putSource(intent, sourceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_optimize;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which reads and updates them.
        bindViews();
        initData();
    }

    @Override
    public void finish() {
        // Brings back the main screen when it is not open, so closing this screen does not leave
        // the app with nothing behind it.
        if (!MainFragmentHelper.getInstance().isMainPageOpened()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }
        // Only an instance that reached its result chains to the full-screen native ad.
        if (optimizeDone) {
            NativeAdWithFullScreenActivity.start(this, sourceType, 4);
        }
        EventBusHelper.post(new TaggedValue<>(266));
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // In auto mode back is ignored until a result has been shown; the toolbar icon applies the
        // same rule.
        if (isAuto && !optimizeDone) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader created in loadAds.
        if (adLoader != null) {
            adLoader.releaseLoader();
        }
    }

    private void bindViews() {
        toolBar = findViewById(R.id.tool_bar);
        lottieWifiOpt = findViewById(R.id.lottie_wifi_opt);
        layTips = findViewById(R.id.lay_tips);
        tvWifiName = findViewById(R.id.tv_wifi_name);
        ivStatus1 = findViewById(R.id.iv_status_1);
        ivStatus2 = findViewById(R.id.iv_status_2);
        layResult = findViewById(R.id.lay_finish);
        lottieFinish = findViewById(R.id.lottie_finish);
        tvBestStatus = findViewById(R.id.tv_best_status);
    }

    private void initData() {
        DimensionUtils.fitStatusBar(this, toolBar);
        final String ssid = getIntent().getStringExtra(EXTRA_WIFI);
        isAuto = getIntent().getBooleanExtra(EXTRA_IS_AUTO, false);
        // An auto launch is also recorded as a flag in the cleaner_cache preferences.
        if (isAuto) {
            SpUtils.getInstance("cleaner_cache").put("sp_key_has_auto_start_acc", true);
        }
        // Must be read before loadAds, which uses sourceType for the ad scene and label.
        sourceType = ActionIntentBuilder.getSource(getIntent());
        toolBar.setOnIconClickListener(new CommonHeaderView.HeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                if (isAuto && !optimizeDone) {
                    return;
                }
                finish();
            }
        });


        // The platform reports "<unknown ssid>" when the name is not available; that value and an
        // empty one both leave the name blank.
        if ("<unknown ssid>".equals(ssid) || TextUtils.isEmpty(ssid)) {
            tvWifiName.setText(null);
        } else {
            tvWifiName.setText(ssid);
        }

        // The ad starts loading before the animation, so it may be ready when the animation hands
        // off.
        loadAds();
        postSceneEvent();
        // isNetOpt is static, so any earlier result in this process selects the shorter finish
        // animation.
        if (isNetOpt) {
            playFinishAnimation();
        } else {
            playScanAnimation();
        }
        EventTracker.trackPageExposure(AppSaPage.NET_OPT_DETAIL);
    }

    private void postSceneEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SceneHolder(NATIVE_AD_SCENE));
    }

    private void loadAds() {
        // Outside launches use the outside interaction-video scene and all others the internal
        // one; both parameter sets carry the source label and this page's title.
        AdScene scene = ActionIntentBuilder.isFromOutside(sourceType) ?
                AdScene.INTERACTION_VIDEO_OUTSIDE : AdScene.INTERACTION_VIDEO_INTERNAL;
        AdParams video = new AdParams.Builder()
                .setTag(scene.getAdSceneDesc())
                .setTitle(scene.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.NET_OPT_DETAIL.getPageTitle()).build();
        AdParams nativeAd = new AdParams.Builder()
                .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(sourceType))
                .setSubtitle(AppSaPage.NET_OPT_DETAIL.getPageTitle()).build();
        adLoader = VideoAdLoader.create();
        adLoader.loadAd(this, video, nativeAd, new AdLoadCallback() {
            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                // Closing a shown ad is what reveals the result.
                showResult();
            }

            @Override
            public void onAdReady(Showable ad, AdTraceInfo adTraceInfo) {
                interstitialAd = ad;
                // Before the result, a ready ad waits for the animation to call
                // showInterstitialOrResult; after the result, it is handed to that method at once.
                if (optimizeDone) {
                    showInterstitialOrResult();
                }
            }

            @Override
            public void onAdError(AdTraceInfo adTraceInfo) {
                // Only a flag is set here, so the result still waits for the animation to end.
                adFailed = true;
            }
        });

    }

    private void playFinishAnimation() {
        lottieWifiOpt.setVisibility(View.INVISIBLE);
        layTips.setVisibility(View.INVISIBLE);
        layResult.setVisibility(View.VISIBLE);

        // The chain runs the Lottie finish animation, then a 250 ms fade-in of the status text,
        // then a 500 ms pause, then showInterstitialOrResult.
        lottieFinish.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator oa = ObjectAnimator.ofFloat(tvBestStatus, View.ALPHA, 0, 1)
                        .setDuration(250);
                oa.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lottieFinish.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showInterstitialOrResult();
                            }
                        }, 500);
                    }
                });
                oa.start();
            }
        });
        lottieFinish.playAnimation();
    }

    private void playScanAnimation() {
        // The elapsed time is only logged; the rotations below, not this Lottie animation, drive
        // the result.
        long start = System.currentTimeMillis();
        lottieWifiOpt.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.debug("pkkk", "duration = " + (System.currentTimeMillis() - start));
            }
        });
        lottieWifiOpt.playAnimation();

        // Each rotation lasts 600 ms and plays repeat + 1 times, so the first icon turns 4 times
        // (2400 ms) and the second 7 times (4200 ms). Only the second calls
        // showInterstitialOrResult, 500 ms after it ends, about 4.7 s after start.
        ivStatus1.startAnimation(createRotateAnimation(3, ivStatus1, false));
        ivStatus2.startAnimation(createRotateAnimation(6, ivStatus2, true));
    }

    /**
     * Builds a full turn about the view's centre at constant speed. On end it swaps in the
     * selected icon and, when showResult is true, schedules the result step 500 ms later.
     */
    private Animation createRotateAnimation(int repeat, final ImageView imageView, final boolean showResult) {
        Animation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(600);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(repeat);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(R.drawable.ic_fast_items_select);
                if (showResult) {
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitialOrResult();
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    public void showInterstitialOrResult() {
        // Falls back to the result when no ad arrived, loading failed, or the activity is closing;
        // otherwise the ad shows and its close callback calls showResult.
        if (interstitialAd == null || adFailed || isFinishing()) {
            showResult();
        } else {
            interstitialAd.show(this);
        }
    }

    public void showResult() {
        // This guard makes repeated calls from the ad-close callback or the animations harmless.
        if (optimizeDone) return;
        optimizeDone = true;
        lottieWifiOpt.setVisibility(View.INVISIBLE);
        layTips.setVisibility(View.INVISIBLE);
        layResult.setVisibility(View.INVISIBLE);

        String title;
        CharSequence subtitle;
        if (!isNetOpt) {
            // nextInt(30) yields 0 to 29, so score is 20 to 49; a draw of 13 shows "33%".
            score = new Random().nextInt(30) + 20;
            title = getString(R.string.wifi_opt_result_title);
            subtitle = Html.fromHtml(getString(R.string.wifi_opt_result_subtitle, score + "%"));
        } else {
            title = getString(R.string.net_opt_result_title_2);
            subtitle = getString(R.string.net_opt_result_subtitle_2);
        }
        CommonCleanResultFragment fragment = CommonCleanResultFragment
                .newInstance(title, subtitle, NATIVE_AD_SCENE, 4);
        // commitAllowingStateLoss lets this run from ad callbacks that may arrive after the state
        // is saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();

        // Later instances read this static flag to skip the scan and show the second-visit texts.
        isNetOpt = true;
        // Subscribers learn whether this run was automatic; manual runs also post a label and log
        // an event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(isAuto));
        if (!isAuto) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelHolder("key_entry_main_other"));
            LogUtils.logEvent("FuncGuideDialog", "功能完成", "key_entry_main_other");
        }
    }
}
