/*
 * Abstract type for draw video ads; rendering comes entirely from the NativeAd render contract.
 */
package com.to.adsdk.ad.draw;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeAd;

/**
 * 已加载的视频信息流(draw)广告，按信息流广告的方式渲染
 */
public abstract class DrawVideoAd extends NativeAd {

    public DrawVideoAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }
}
