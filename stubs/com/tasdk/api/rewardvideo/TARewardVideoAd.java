// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.tasdk.api.TABaseAd;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.ads.AdStandIn;

/** Shown as a full-screen view: play start, then after AdStandIn.PLAY_MS video end, reward and close. */
public class TARewardVideoAd extends TABaseAd {

    private TARewardVideoAdEventListener eventListener;

    public TARewardVideoAd(Context context, String slotId, TAAdLoadListener listener) {
        super(context, slotId, listener);
    }

    /** Loaded and not shown yet. */
    public boolean isAdReady() {
        return adInfo != null;
    }

    public void setAdEventListener(TARewardVideoAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void show(Activity activity) {
        TAAdInfo info = adInfo;
        adInfo = null;
        AdStandIn.showFullScreen(activity, "TA", slotId, () -> eventListener.i1(info), () -> eventListener.dordeNix(info),
                () -> eventListener.I11L(info), () -> eventListener.llLLlI1(info), () -> eventListener.ILlll(info));
    }
}
