// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdStandIn;

/** Plays as a full-screen view: show, then after AdStandIn.PLAY_MS video complete and close. */
public class TTFullScreenVideoAd {

    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The stub never calls onSkippedVideo, unlike the real SDK, which calls it when the user
     * skips.
     */
    public void showFullScreenVideoAd(Activity activity) {
        AdStandIn.showFullScreen(activity, "Pangle", adSlot.codeId, () -> listener.onAdShow(),
                () -> listener.onAdVideoBarClick(), () -> listener.onVideoComplete(), () -> listener.onAdClose());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onSkippedVideo();

        void onVideoComplete();
    }
}
