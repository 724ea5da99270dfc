/*
 * Wraps a TTNativeExpressAd as a draw ad by delegating all rendering to an inner NativeExpressAd
 * built over the same ad and slot config.
 */
package com.to.adsdk.ad.draw;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeExpressAd;

/**
 * 穿山甲 draw 视频广告，渲染同模板信息流广告
 */
public class TTDrawAdWrapper extends DrawVideoAd {

    private final NativeExpressAd expressAd;

    public TTDrawAdWrapper(TTNativeExpressAd ad, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        expressAd = new NativeExpressAd(adSlotConfig, ad);
    }

    @Override
    public void render(Context context, DrawVideoAdInteractionListener listener) {
        // That inner object also sends the click and show events, using the slot's scene.
        expressAd.render(context, listener);
    }
}
