/*
 * Loads one TopOn rewarded video for the current ad source and splits the platform callbacks into
 * two paths. Load success and failure go to the listener passed into loadAd, which
 * AbstractAdLoader supplies so it can apply the timeout, caching and fallback. Playback, click,
 * close and reward callbacks go to the TopOnRewardVideoAd wrapper created alongside the platform
 * ad. When a source fails and another remains, dispatchLoad hands the advanced slot config back to
 * AdManager.
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.rewardvideo.TopOnRewardVideoAd;
import com.to.base.common.CloseTestLogger;

import lorveno.manager.AdErrorInfo;

/**
 * TopOn 激励视频：加载结果给 listener，展示过程的回调转给 TopOnRewardVideoAd
 */
public class AtRewardVideoAdLoader extends AtBaseAdLoader<TopOnRewardVideoAd> {

    private static final String TAG = "ToATRewardVideoAdLoader";

    public AtRewardVideoAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, getPlacementKey());
        // The wrapper is built before loading, so the same instance is handed out on load and also
        // receives the later playback callbacks.
        final TopOnRewardVideoAd rewardAd = new TopOnRewardVideoAd(rewardVideoAd, slotConfig);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // isPreload is always false here; AbstractAdLoader decides whether the ad is
                // cached or delivered.
                listener.onAdLoaded(rewardAd, getLoadInfo(), false);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                CloseTestLogger.logError("ToSdk", TAG, "onRewardedVideoAdFailed", adError.getDesc(), getPlacementKey());
                listener.onError(new AdErrorInfo(adError), getLoadInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                rewardAd.onAdShowed(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                // Play end is mapped to onRewarded, while the separate onReward callback below is
                // mapped to onRewardVerify.
                rewardAd.onRewarded(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                rewardAd.onAdError(adError, adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                rewardAd.onAdClosed(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                rewardAd.onAdClicked(adInfo);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                rewardAd.onRewardVerify(adInfo);
            }
        });
        // The listener is attached before load() so no callback can be missed; onLoadStart is
        // reported right after the request is issued.
        rewardVideoAd.load();
        listener.onLoadStart(getLoadInfo());
    }

    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        AdManager.getInstance().requestAd(context, adSlotConfig, adLoadListener);
    }
}
