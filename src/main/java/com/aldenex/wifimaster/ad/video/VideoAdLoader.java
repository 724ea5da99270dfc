package com.aldenex.wifimaster.ad.video;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.core.ad.event.AdShowDelegate;
import app.rewardvideo.RewardVideoAdapter;
import app.core.ad.rewardvideo.AdEventBase;
import app.rewardvideo.RewardVideoAd;
import app.adconfig.AdConfig;

import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.ad.display.PreloadAdListener;
import com.aldenex.wifimaster.ad.display.ShowAdListener;

/**
 * 视频广告加载器，根据广告配置选择加载流程，加载中不会重复加载。
 */

public class VideoAdLoader implements AdLoader {

    public static final String TAG = "VideoAdLoader";
    /**
     * Set per load and cleared by releaseLoader. Every callback checks it for null, so results
     * arriving after release are dropped.
     */
    private AdLoadCallback listener;
    /**
     * True from the start of a load until a ready or cached callback arrives. While it is set,
     * loadAd returns early.
     */
    private boolean loading = false;

    /**
     * Does not reset loading, so a load already in flight still blocks new ones until it reports
     * ready or cached.
     */
    @Override
    public void releaseLoader() {
        listener = null;
    }

    public static VideoAdLoader create() {
        return new VideoAdLoader();
    }

    /**
     * synchronized makes the check and set of loading atomic between callers. AdConfig picks the
     * flow: the reward-video flow uses adParamsTwo, the other uses adParamsOne.
     */
    @Override
    public synchronized void loadAd(Activity activity, AdParams adParamsOne, AdParams adParamsTwo, AdLoadCallback listener) {
        // A rejected call does not store its listener, so only the first caller receives results.
        if (loading) {
            LogUtils.log(TAG, "视频广告正在加载，不重复加载");
            return;
        }
        // Stored before the load starts, so callbacks that fire during AdManager.loadAd already
        // find it.
        this.listener = listener;
        loading = true;

        if (AdConfig.useRewardVideo()) {
            loadWithRewardedSource(activity, adParamsTwo, new PreloadAdListener(adParamsTwo) {

                @Override
                public void onAdPreloaded(AdTraceInfo traceInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdShown(traceInfo);
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded(RewardVideoAd rewardVideoAd, AdTraceInfo traceInfo, boolean isCache) {
                    LogUtils.log("test_video", "onRewardedVideoAdLoaded", rewardVideoAd, isCache);
                    // Cleared before notifying, so the caller may start another load from inside
                    // onAdReady.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {

                        // The ad is only wrapped here. The caller decides when to show it.
                        VideoAdLoader.this.listener.onAdReady(new ShowableAd(rewardVideoAd), traceInfo);
                    }
                }

                @Override
                public void onAdError(AdTraceInfo traceInfo) {
                    super.onAdError(traceInfo);
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdLoaded(traceInfo);
                    }
                }

                @Override
                public void onAdCached(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {
                    // A cached result also ends the load, the same as a ready ad.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdCached(errorInfo, traceInfo);
                    }
                }

                @Override
                public void onAdShown(AdTraceInfo traceInfo) {
                    LogUtils.log("test_video", "onAdShown");
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdError(traceInfo);
                    }
                }

                @Override
                public void onAdRewarded(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdRewarded(traceInfo, errorInfo);
                    }
                }
            });
        } else {
            // In this path a ready ad arrives as an AdShowDelegate rather than a RewardVideoAd.
            loadWithFallbackSource(activity, adParamsOne, new ShowAdListener(adParamsOne) {

                @Override
                public void onAdError(AdTraceInfo traceInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdError(traceInfo);
                    }
                }

                @Override
                public void onAdShown(AdTraceInfo traceInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdShown(traceInfo);
                    }
                }

                @Override
                public void onAdLoaded(AdTraceInfo traceInfo) {
                    super.onAdLoaded(traceInfo);
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdLoaded(traceInfo);
                    }
                }

                @Override
                public void onShowAdReady(AdShowDelegate adShowDelegate, AdTraceInfo traceInfo, boolean isCache) {
                    // Same order as the reward-video branch: clear first, then notify.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdReady(new ShowableAd(adShowDelegate), traceInfo);
                    }
                }

                @Override
                public void onAdCached(AdErrorInfo error, AdTraceInfo traceInfo) {
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdCached(error, traceInfo);
                    }
                }

                @Override
                public void onAdRewarded(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdRewarded(traceInfo, errorInfo);
                    }
                }
            });
        }
    }

    /**
     * Differs from loadWithRewardedSource only in the declared listener type it passes on.
     */
    private void loadWithFallbackSource(Activity activity, AdParams adParams, RewardVideoAdapter listener) {
        AdManager.getInstance().loadAd(activity, adParams, listener);
    }

    private void loadWithRewardedSource(Activity activity, AdParams adParams, AdEventBase listener) {
        AdManager.getInstance().loadAd(activity, adParams, listener);
    }
}
