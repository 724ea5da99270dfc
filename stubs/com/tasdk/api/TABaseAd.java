// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

import android.content.Context;

import standin.ads.AdStandIn;

/** What every TA ad does alike: an empty slot id fails, any other loads; both answer on the main looper. */
public abstract class TABaseAd {

    protected final String slotId;
    private final TAAdLoadListener listener;
    /** The ad that filled the slot, from its load until it is shown. */
    protected TAAdInfo adInfo;

    protected TABaseAd(Context context, String slotId, TAAdLoadListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(slotId, () -> {
            adInfo = new TAAdInfo(slotId);
            listener.dordeNix(adInfo);
        }, () -> listener.dordeNix(TAAdError.NO_SLOT_ID));
    }
}
