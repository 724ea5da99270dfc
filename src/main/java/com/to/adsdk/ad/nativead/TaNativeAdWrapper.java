/*
 * Wraps a TANativeAd. render hands the SDK-provided view to onRenderSuccess synchronously, with no
 * click or failure callback and no event reporting here.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;

import com.tasdk.api.nativead.TANativeAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;

/**
 * TA 信息流广告，广告视图由 SDK 给出
 */
public class TaNativeAdWrapper extends NativeAd {

    private final TANativeAd ad;

    public TaNativeAdWrapper(TANativeAd ad, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        this.ad = ad;
    }

    @Override
    public void render(Context context, DrawVideoAdInteractionListener listener) {
        listener.onRenderSuccess(ad.getAdView(context));
    }
}
