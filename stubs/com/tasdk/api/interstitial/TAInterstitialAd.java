// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tasdk.api.TABaseAd;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.ads.AdStandIn;

/** Shown as a full-screen view: shown, then after AdStandIn.PLAY_MS video completed and closed. */
public class TAInterstitialAd extends TABaseAd {

    private TAInterstitialAdEventListener eventListener;

    public TAInterstitialAd(Context context, String slotId, TAAdLoadListener listener) {
        super(context, slotId, listener);
    }

    /** Loaded and not shown yet. */
    public boolean isAdReady() {
        return adInfo != null;
    }

    public void setAdEventListener(TAInterstitialAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void show(Activity activity) {
        TAAdInfo info = adInfo;
        adInfo = null;
        AdStandIn.showFullScreen(activity, "TA", slotId, () -> eventListener.llLLlI1(info),
                () -> eventListener.dordeNix(info), () -> eventListener.i1(info), () -> eventListener.ILlll(info));
    }
}
