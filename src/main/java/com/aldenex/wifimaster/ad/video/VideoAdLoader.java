/*
 * Loads one video ad at a time and forwards SDK events to a single AdLoadCallback. loadAd stores
 * the callback, raises the loading flag and, depending on AdConfig.useRewardVideo, hands either a
 * reward-video adapter or an interstitial event listener to AdManager. Both anonymous listeners
 * translate their events into the same callback methods and clear loading on ready, cached or
 * error. Every forward checks the shared listener field, so after releaseLoader further events are
 * dropped.
 */
package com.aldenex.wifimaster.ad.video;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.interstitial.AdShowDelegate;
import app.rewardvideo.RewardVideoAdapter;
import app.ads.api.interstitial.AdEventBase;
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
     * The callback of the last accepted load; replaced on each accepted loadAd and nulled by
     * releaseLoader.
     */
    private AdLoadCallback listener;
    /**
     * True from the start of a load until a ready, cached or error callback arrives. While it is
     * set, loadAd returns early.
     */
    private boolean loading = false;

    /**
     * Does not reset loading, so a load already in flight still blocks new ones until it reports
     * ready, cached or an error.
     */
    @Override
    public void releaseLoader() {
        listener = null;
    }

    public static VideoAdLoader create() {
        return new VideoAdLoader();
    }

    @Override
    public synchronized void loadAd(Activity activity, AdParams adParamsOne, AdParams adParamsTwo, AdLoadCallback listener) {
        // A rejected call keeps the earlier callback, so the listener passed to it is never stored
        // and gets no events.
        if (loading) {
            LogUtils.log(TAG, "视频广告正在加载，不重复加载");
            return;
        }
        // The callback is stored before loading is raised and before the request starts, so events
        // that arrive during the request still find it.
        this.listener = listener;
        loading = true;

        // Checked on every call; the reward path uses adParamsTwo and the interstitial path
        // adParamsOne, and the other set is ignored for this load.
        if (AdConfig.useRewardVideo()) {
            loadWithRewardedSource(activity, adParamsTwo, new PreloadAdListener(adParamsTwo) {

                // Closing leaves loading as it is; only ready, cached and error clear it.
                @Override
                public void onClosed(AdTraceInfo traceInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdClosed(traceInfo);
                    }
                }

                @Override
                public void onAdSwapped(RewardVideoAd rewardVideoAd, AdTraceInfo traceInfo, boolean isCache) {
                    LogUtils.log("test_video", "onRewardedVideoAdLoaded", rewardVideoAd, isCache);
                    // Cleared before the callback, so onAdReady may start another load right away
                    // without being rejected.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {

                        // The cache flag is only logged; the caller gets the same onAdReady either
                        // way.
                        VideoAdLoader.this.listener.onAdReady(new ShowableAd(rewardVideoAd), traceInfo);
                    }
                }

                @Override
                public void onGroupPlayFailed(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {
                    // The base handling runs first, then the failure reaches the caller as
                    // onAdError without the error details.
                    super.onGroupPlayFailed(errorInfo, traceInfo);
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdError(traceInfo);
                    }
                }

                @Override
                public void onAdCached(AdTraceInfo traceInfo) {
                    // A cached result ends the load like a ready one, but reports no ad and a null
                    // error.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdCached(null, traceInfo);
                    }
                }

                @Override
                public void onAdShow(AdTraceInfo traceInfo) {
                    super.onAdShow(traceInfo);
                    LogUtils.log("test_video", "onAdShown");
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdShown(traceInfo);
                    }
                }

                @Override
                public void onReward(AdTraceInfo traceInfo) {
                    // The reward event maps to onAdRewarded with a null error and does not change
                    // loading.
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdRewarded(traceInfo, null);
                    }
                }
            });
        } else {
            loadWithFallbackSource(activity, adParamsOne, new ShowAdListener(adParamsOne) {

                @Override
                public void onError(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {
                    // The error details are dropped; the caller only learns that the load failed.
                    loading = false;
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
                public void onAdClosed(AdTraceInfo traceInfo) {
                    super.onAdClosed(traceInfo);
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdClosed(traceInfo);
                    }
                }

                @Override
                public void onAdLoaded(AdShowDelegate adShowDelegate, AdTraceInfo traceInfo, boolean isCache) {
                    // Unlike the reward path, the cache flag is neither logged nor passed on here.
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdReady(new ShowableAd(adShowDelegate), traceInfo);
                    }
                }

                @Override
                public void onAdCached(AdTraceInfo traceInfo) {
                    loading = false;
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdCached(null, traceInfo);
                    }
                }

                @Override
                public void onAdCompleted(AdTraceInfo traceInfo) {
                    if (VideoAdLoader.this.listener != null) {
                        VideoAdLoader.this.listener.onAdRewarded(traceInfo, null);
                    }
                }
            });
        }
    }

    /**
     * The interstitial flow; loadWithRewardedSource is the reward-video flow.
     */
    private void loadWithFallbackSource(Activity activity, AdParams adParams, AdEventBase listener) {
        AdManager.getInstance().loadEventAd(activity, adParams, listener);
    }

    private void loadWithRewardedSource(Activity activity, AdParams adParams, RewardVideoAdapter listener) {
        // Reward-video counterpart of loadWithFallbackSource, using AdManager's callback-based
        // load.
        AdManager.getInstance().loadWithCallback(activity, adParams, listener);
    }
}
