/*
 * Holds a TopOn native ad as an untyped Object so getAd can pass it on. render does nothing, so no
 * listener callback ever fires from this class.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;

/**
 * TopOn 加载并渲染的信息流广告，只用来把 TopOn 的广告对象交给广告主信息抓取
 */
public class TopOnNativeAdWrapper extends NativeAd {

    private final Object ad;

    public TopOnNativeAdWrapper(AdSlotConfig adSlotConfig, Object ad) {
        super(adSlotConfig);
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    /**
     * 由 TopOn 渲染，这里不再渲染
     */
    @Override
    public void render(Context context, DrawVideoAdInteractionListener listener) {
    }
}
