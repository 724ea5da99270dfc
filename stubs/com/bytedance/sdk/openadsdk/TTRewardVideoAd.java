// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdStandIn;

/**
 * Plays as a full-screen view: show, then after AdStandIn.PLAY_MS video complete, reward and close.
 * No reward amount or name is configured for the slot, so 0 and "" are verified.
 */
public class TTRewardVideoAd {

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The stub never calls onSkippedVideo or onVideoError, unlike the real SDK, which reports a
     * skip or a playback failure.
     */
    public void showRewardVideoAd(Activity activity) {
        AdStandIn.showFullScreen(activity, "Pangle", adSlot.codeId, () -> listener.onAdShow(),
                () -> listener.onAdVideoBarClick(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(true, 0, "", 0, ""), () -> listener.onAdClose());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
