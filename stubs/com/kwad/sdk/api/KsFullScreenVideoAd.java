// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIn;

/** Plays as a full-screen view: play start, then after AdStandIn.PLAY_MS play end and page dismiss. */
public class KsFullScreenVideoAd {

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.showFullScreen(activity, "Kuaishou", String.valueOf(posId), () -> listener.onVideoPlayStart(),
                () -> listener.onAdClicked(), () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
