/*
 * Adapts a com.bytedance TTRewardVideoAd. showAd installs an interaction listener that translates
 * SDK callbacks to the RewardVideoListener, attaches an AdDownloadListener built from the slot
 * config, and then shows the ad. Each forwarded callback builds its AdTraceInfo through
 * TTAdLoader, and show, click and close also send an event through it. isAdReady only checks that
 * an ad object exists.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.download.AdDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

public class PangleRewardVideoAd extends BaseRewardVideoAd {
    private TTRewardVideoAd rewardAd;

    public PangleRewardVideoAd(TTRewardVideoAd rewardAd, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        this.rewardAd = rewardAd;
    }

    private void reportEvent(String reportId) {

        TTAdLoader.getInstance().sendEvent(reportId, "14", adSlotConfig);
    }

    public AdTraceInfo buildAdInfo() {
        return TTAdLoader.buildAdRequest(adSlotConfig);
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null;
    }

    public TTRewardVideoAd getRewardAd() {
        return rewardAd;
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportEvent("9000000041");
                if (listener != null) {
                    // Ad-show and play-start are both sent from this one SDK callback, each with
                    // its own freshly built trace info.
                    listener.onAdShow2(buildAdInfo());
                }
                if (listener != null) {
                    listener.onPlayStart(buildAdInfo());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onPlayClicked(buildAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onClosed(buildAdInfo());
                }

            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onPlayEnd(buildAdInfo());
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // The callback carries no details, so a fixed AdErrorInfo of type 1, code
                    // "-9991" and message "ad render error" is sent.
                    listener.onPlayFailed(buildAdInfo(), new AdErrorInfo(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // The reward is forwarded only when it is verified and no error code is reported.
                if (listener != null && rewardVerify && errorCode == 0) {
                    listener.onReward(buildAdInfo());
                }
            }

            // A skip produces no listener call of its own.
            @Override
            public void onSkippedVideo() {

            }
        });
        // Attached before showRewardVideoAd so it is in place when the ad appears.
        rewardAd.setDownloadListener(new AdDownloadListener(adSlotConfig));
        rewardAd.showRewardVideoAd(activity);
    }

}
