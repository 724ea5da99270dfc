/*
 * Makes a loaded template ad a kind of NativeAd, built from the same slot configuration.
 */
package com.to.adsdk.ad.express;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeAd;

/**
 * 已加载的模板(banner)广告，按信息流广告的方式渲染
 */
public abstract class ExpressAd extends NativeAd {

    public ExpressAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }
}
