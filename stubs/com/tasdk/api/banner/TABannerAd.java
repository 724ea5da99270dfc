// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.banner;

import android.content.Context;
import android.view.View;

import com.tasdk.api.TABaseAd;
import com.tasdk.api.TAAdLoadListener;

import standin.ads.AdStandIn;

public class TABannerAd extends TABaseAd {

    public TABannerAd(Context context, String slotId, TAAdLoadListener listener) {
        super(context, slotId, listener);
    }

    /** The banner view, as wide as its parent. */
    public View getAdView(Context context) {
        return AdStandIn.view(context, "TA", slotId, -1, 0, () -> {
        });
    }
}
