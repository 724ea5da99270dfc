// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIn;

/** Plays as a full-screen view: play start, then after AdStandIn.PLAY_MS play end, reward and page dismiss. */
public class KsRewardVideoAd {

    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.showFullScreen(activity, "Kuaishou", String.valueOf(posId), () -> listener.onVideoPlayStart(),
                () -> listener.onAdClicked(), () -> listener.onVideoPlayEnd(), () -> listener.onRewardVerify(),
                () -> listener.onPageDismiss());
    }

    public interface RewardAdInteractionListener {
        void onVideoPlayStart();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onAdClicked();

        void onRewardVerify();
    }
}
