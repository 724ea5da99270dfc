/*
 * Runs a network speed test in three chained stages: a delay stage read from
 * SpeedTestViewModel.uploadSpeed, a download stage read from downloadSpeed, and an upload stage
 * estimated locally from the download figure and animated on the speed dial. Each stage's
 * completion starts the next. isTesting is the shared flag that observers and callbacks check, so
 * a stop from the button or a network change halts the chain. When the upload animation ends, a
 * loaded video ad is shown first and its close callback brings in the result fragment; otherwise
 * the result is shown directly.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.DisposableHost;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.NetworkHelper;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.AdLoader;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.core.util.SpeedFormatter;
import com.aldenex.wifimaster.viewmodel.SpeedTestViewModel;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CircleProgressView;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.ve.widget.WifiSpeedLayout;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.umeng.stats.UmengEventBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiSpeedTestActivity extends DisposableHost {
    /**
     * Ad scene used both for the SceneHolder event posted at start-up and for the result fragment.
     */
    private static final AdScene nativeAdScene = AdScene.NATIVE_INTERNAL;
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_delay_v)
    TextView mTvDelay;
    @BindView(R.id.tv_download_v)
    TextView mTvDownload;
    @BindView(R.id.tv_upload_v)
    TextView mTvUpload;
    @BindView(R.id.speed_layout)
    WifiSpeedLayout mWifiSpeedLayout;
    @BindView(R.id.tv_speed_testing)
    TextView mTvSpeedTesting;
    @BindView(R.id.tv_cur_speed)
    TextView mTvCurSpeed;
    @BindView(R.id.btn_operate)
    TextView mBtnOperate;
    @BindView(R.id.lay_testing)
    ViewGroup mTestingLay;
    @BindView(R.id.lay_root)
    ViewGroup mRootLay;
    @BindView(R.id.lottie_delay)
    LottieAnimationView mLottieDelay;
    @BindView(R.id.lottie_download)
    LottieAnimationView mLottieDownload;
    @BindView(R.id.lottie_upload)
    LottieAnimationView mLottieUpload;
    /**
     * Created in loadAds and released in onDestroy.
     */
    private AdLoader adLoader;
    /**
     * Stays null until the loader reports an ad ready, which decides whether showAdThenResult
     * shows an ad or the result.
     */
    private Showable interstitialAd;
    private SpeedTestViewModel speedTestViewModel;
    /**
     * True from startTest until stopTest; observers and animation callbacks return early while it
     * is false.
     */
    private boolean isTesting;
    private Observer<Long> delayObserver;
    private Observer<Long> speedObserver;
    /**
     * Last value seen by the speed observer, reused for the result subtitle.
     */
    private long downloadSpeed;
    /**
     * Set once showResult runs; finish then opens the full-screen native ad page.
     */
    private boolean resultShown;
    /**
     * Null until the first connection-state callback, so the first reported state never stops or
     * resets the test.
     */
    private NetworkInfo.DetailedState lastNetworkState;
    /**
     * Source read from the launching intent and used for the ad label and the full-screen ad page.
     */
    private int entrySource;

    @OnClick(R.id.btn_operate)
    public void onClick(View view) {
        // With no network the button does nothing; otherwise it toggles between stopping and
        // starting.
        if (!NetworkHelper.getInstance().isAvailable()) {
            return;
        }
        if (isTesting) {
            // Passing true keeps the button enabled so the user can restart.
            stopTest(true);
        } else {
            startTest();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected View getTitleBarView() {
        return mHeaderView;
    }

    @Override
    public void finish() {
        if (resultShown) {
            // The native ad page opens only after a result has been shown, with the entry source
            // and the same 6 given to the result fragment.
            NativeAdWithFullScreenActivity.start(this, entrySource, 6);
        }
        super.finish();
        // Posted on every finish, whether or not a result was shown.
        EventBus.getDefault().post(new LabelHolder("key_entry_main_other"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.releaseLoader();
        }
    }

    public static void launch(Context context, int source) {
        Intent intent = new Intent(context, WifiSpeedTestActivity.class);
        // Starting an activity from a non-activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read back in initView into entrySource.
        ActionIntentBuilder.putSource(intent, source);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        entrySource = ActionIntentBuilder.getSource(getIntent());

        // A boolean resource picks light or dark status bar icons; showResult switches to dark
        // regardless.
        if (getResources().getBoolean(R.bool.speed_test_light_mode)) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
        DimensionUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.HeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });

        speedTestViewModel = new ViewModelProvider(this).get(SpeedTestViewModel.class);
        // Delay stage: a positive value is shown in milliseconds and starts the download stage;
        // zero or negative shows an unstable-network toast and stops with the button still
        // enabled.
        delayObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long delay) {
                if (!isTesting) {
                    return;
                }
                if (delay > 0) {
                    mTvDelay.setText(delay + "ms");
                    startDownloadTest();
                } else {
                    CommonUtils.showToast("网络不稳定，建议重新测速");
                    stopTest(true);
                }
            }
        };

        speedObserver = new Observer<Long>() {
            @Override
            public void onChanged(final Long speed) {
                if (!isTesting) {
                    return;
                }
                // Stored before the check, so showResult's subtitle uses the last reported value.
                downloadSpeed = speed;
                if (speed > 0) {
                    mLottieDownload.setVisibility(View.INVISIBLE);
                    mLottieDownload.cancelAnimation();
                    final String speedText = SpeedFormatter.formatSpeedValue(speed);
                    mTvDownload.setText(speedText);
                    mTvCurSpeed.setText(speedText);
                    // The dial moves through the measured speed, a point above it, a point below
                    // it, and back, with an offset from 524,288 to 1,047,552. For example, speed
                    // 2,097,152 with adder 0 gives 2,097,152, 2,621,440, 1,572,864, 2,097,152.
                    Random random = new Random();
                    int adder = random.nextInt(512);
                    List<Long> speedList = new ArrayList<>();
                    speedList.add(speed);
                    speedList.add(speed + (512 + adder) * 1024);
                    speedList.add(speed - (512 + adder) * 1024);
                    speedList.add(speed);
                    mWifiSpeedLayout.startAnimation(speedList, new CircleProgressView.CircleProgressListener() {
                        @Override
                        public void onComplete() {
                            // The upload stage starts only when the dial animation finishes, and
                            // it receives the download speed it estimates from.
                            startUploadTest(speed);
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
                } else {
                    CommonUtils.showToast("网络不稳定，建议重新测速");
                    stopTest(true);
                }
            }
        };

        WifiViewModel wifiViewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        wifiViewModel.connectionStateLiveData.observe(this, new Observer<NetworkInfo.DetailedState>() {
            @Override
            public void onChanged(NetworkInfo.DetailedState state) {
                // A disconnect after at least one earlier state stops the test and disables the
                // button.
                if (NetworkInfo.DetailedState.DISCONNECTED == state) {
                    if (lastNetworkState != null) {
                        CommonUtils.showToast("网络变化，停止测速");
                        stopTest(false);
                    }
                } else if (NetworkInfo.DetailedState.CONNECTED == state) {
                    // A reconnect while idle calls stopTest(true), which re-enables the button and
                    // resets the readings; while a test runs, a reconnect changes nothing.
                    if (!isTesting) {
                        if (lastNetworkState != null) {
                            stopTest(true);
                        }
                    }
                }
                // Recorded after handling, so the checks above compare against the previous state.
                lastNetworkState = state;
            }
        });
        // Loading starts before the test, which gives the loader the whole test to deliver an ad
        // for showAdThenResult.
        loadAds();
        postAdSceneEvent();
        startTest();
        UmengEventBuilder.create("show_speed_test_detail").send();
        EventTracker.trackPageExposure(AppSaPage.NET_NET_SPEED_TEST_DETAIL);
    }

    private void postAdSceneEvent() {
        EventBus.getDefault().post(new SceneHolder(nativeAdScene));
    }

    private void loadAds() {
        // The two parameter sets, interaction video and reward video, share the source label and
        // page title and differ only in scene tag and id.
        AdParams interactionParams = new AdParams.Builder()
                .setTag(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(entrySource))
                .setSubtitle(AppSaPage.NET_NET_SPEED_TEST_DETAIL.getPageTitle())
                .build();
        AdParams rewardParams = new AdParams.Builder()
                .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .setLabel(ActionIntentBuilder.getSourceLabel(entrySource))
                .setSubtitle(AppSaPage.NET_NET_SPEED_TEST_DETAIL.getPageTitle())
                .build();
        adLoader = VideoAdLoader.create();
        adLoader.loadAd(this, interactionParams, rewardParams, new AdLoadCallback() {
            @Override
            public void onAdClosed(AdTraceInfo ad) {
                showResult();
            }

            @Override
            public void onAdReady(Showable ad, AdTraceInfo adConfig) {
                interstitialAd = ad;
            }

            // On error interstitialAd stays null, so showAdThenResult falls through to showResult.
            @Override
            public void onAdError(AdTraceInfo ad) {

            }
        });
    }

    private void startTest() {
        // delayObserver listens on uploadSpeed, so values posted there are shown as the delay. A
        // re-attached observer can be handed the LiveData's last stored value at once. Because
        // isTesting is still false at that moment on a restart, the observers' guard drops that
        // stale value.
        speedTestViewModel.uploadSpeed.observe(this, delayObserver);
        speedTestViewModel.downloadSpeed.observe(this, speedObserver);
        isTesting = true;
        mTvDelay.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_delay_testing);
        mTvCurSpeed.setText(null);
        // Starts the first stage; delayObserver moves on to the download stage once a positive
        // value arrives.
        speedTestViewModel.startUploadTest();
        //启动测速动画时，需要启动延时测试动画
        mBtnOperate.setText(R.string.wifi_speed_test_stop);
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorAppStyle));
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn);
        mBtnOperate.setEnabled(true);
        mLottieDelay.setVisibility(View.VISIBLE);
        mLottieDelay.playAnimation();
    }

    /**
     * Replaces the testing panel with a result fragment. The title embeds the displayed download
     * text as HTML, and the subtitle formats downloadSpeed.
     */
    public void showResult() {
        resultShown = true;
        StatusBarUtil.setDarkMode(this);
        mTestingLay.setVisibility(View.INVISIBLE);
        mRootLay.setBackgroundResource(R.drawable.bg_app_main);
        mHeaderView.setLeftIcon(R.drawable.ic_home_back);
        mHeaderView.setTitleColor(Color.WHITE);
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(Html.fromHtml(
                getString(R.string.wifi_speed_test_result_title, mTvDownload.getText().toString())),
                getString(R.string.wifi_speed_test_result_subtitle, SpeedFormatter.formatSpeed(downloadSpeed)),
                nativeAdScene, 6);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved, such as when it is reached from an ad-close callback.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment).commitAllowingStateLoss();
    }

    public void showAdThenResult() {
        // Does nothing if the test was stopped before the upload animation ended.
        if (!isTesting) {
            return;
        }
        //在video测速完成之后，先尝试展示插屏，如果没加载成功则展示结果
        if (interstitialAd != null) {
            // In this branch showResult() is not called here; the only other caller shown is the
            // loader's onAdClosed callback.
            interstitialAd.show(this);
        } else {
            showResult();
        }
    }

    private void stopTest(boolean httpClientEnable) {
        // With both observers removed, later values from the view model no longer reach the UI
        // until startTest attaches them again.
        speedTestViewModel.uploadSpeed.removeObserver(delayObserver);
        speedTestViewModel.downloadSpeed.removeObserver(speedObserver);
        speedTestViewModel.stopTests();
        isTesting = false;
        mTvDelay.setText("--ms");
        mTvDownload.setText("--/S");
        mTvUpload.setText("--/S");
        mTvCurSpeed.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_test_stopped);
        mBtnOperate.setText(R.string.wifi_speed_test_continue);
        mBtnOperate.setTextColor(Color.WHITE);
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_continue_btn);
        // False is used on disconnect: the button is dimmed to half alpha and disabled until a
        // reconnect calls stopTest(true).
        mBtnOperate.setAlpha(httpClientEnable ? 1f : 0.5f);
        mBtnOperate.setEnabled(httpClientEnable);

        // Resets the dial and cancels all three stage animations, so a restart begins from a blank
        // screen.
        mWifiSpeedLayout.reset();
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.INVISIBLE);
        mLottieDownload.cancelAnimation();
        mLottieUpload.setVisibility(View.INVISIBLE);
        mLottieUpload.cancelAnimation();
    }

    /**
     * Swaps the delay animation for the download one and clears the old reading; the result
     * arrives later through speedObserver.
     */
    private void startDownloadTest() {
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.VISIBLE);
        mLottieDownload.playAnimation();
        mTvDownload.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_download_testing);
        speedTestViewModel.startDownloadTest();
    }

    private void startUploadTest(long downloadSpeed) {
        // Returns early once a stop has cleared isTesting, so the upload stage runs only for a
        // test still in progress.
        if (!isTesting) {
            return;
        }
        mTvSpeedTesting.setText(R.string.wifi_upload_testing);
        mLottieUpload.setVisibility(View.VISIBLE);
        mLottieUpload.playAnimation();
        mTvUpload.setText(null);
        Random random = new Random();
        //模拟推算上传速度速度，计算方式为下载速度的1/3附加上一些随机值
        int adder1 = random.nextInt(512);
        int adder2 = random.nextInt(256);
        // One third of the download speed, raised to a random floor of (512 + adder1) * 1024. For
        // example, 3,000,000 gives 999,999, which exceeds the floor of 626,688 when adder1 is 100.
        // Meanwhile 600,000 gives 199,999, which is raised to 626,688.
        long estimatedUploadSpeed = (long) (downloadSpeed * 0.333333d);
        estimatedUploadSpeed = estimatedUploadSpeed < ((512 + adder1) * 1024) ? (512 + adder1) * 1024 : estimatedUploadSpeed;
        List<Long> speedList = new ArrayList<>();
        // Because the estimate is at least (512 + adder1) * 1024 and 256 + adder2 is below 512,
        // neither subtracted point drops below zero. With 999,999, adder1 100 and adder2 50, the
        // list is 0, 999,999, 1,626,687, 373,311, 1,313,343, 686,655, 999,999.
        speedList.add(0L);
        speedList.add(estimatedUploadSpeed);
        speedList.add(estimatedUploadSpeed + (512 + adder1) * 1024);
        speedList.add(estimatedUploadSpeed - (512 + adder1) * 1024);
        speedList.add(estimatedUploadSpeed + (256 + adder2) * 1024);
        speedList.add(estimatedUploadSpeed - (256 + adder2) * 1024);
        speedList.add(estimatedUploadSpeed);
        // The estimate appears as the current speed at once, while the upload label is filled only
        // when the animation completes.
        final String speedText = SpeedFormatter.formatSpeedValue(estimatedUploadSpeed);
        mTvCurSpeed.setText(speedText);
        mWifiSpeedLayout.startAnimation(speedList, new CircleProgressView.CircleProgressListener() {
            @Override
            public void onComplete() {
                mLottieUpload.setVisibility(View.INVISIBLE);
                mLottieUpload.cancelAnimation();
                mTvUpload.setText(speedText);
                showAdThenResult();
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }
}
