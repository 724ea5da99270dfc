// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.ads.AdStandIn;

/**
 * An empty placement id fails, any other loads (on the main looper). Shown as a full-screen view:
 * show and video start, then after AdStandIn.PLAY_MS video end and close.
 */
public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, () -> listener.onInterstitialAdLoadFail(new AdError(String.valueOf(AdStandIn.NO_ID), "placement id is empty")));
    }

    /** Loaded and not shown yet. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        AdStandIn.showFullScreen(activity, "TopOn", placementId, () -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        }, () -> listener.onInterstitialAdClicked(info), () -> listener.onInterstitialAdVideoEnd(info),
                () -> listener.onInterstitialAdClose(info));
    }
}
