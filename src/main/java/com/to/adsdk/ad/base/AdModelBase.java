/*
 * Common base of loaded ad models, holding the slot config that subclasses use for ids and event
 * reports.
 */
package com.to.adsdk.ad.base;

import com.to.adsdk.AdSlotConfig;

/**
 * 所有已加载广告的基类，持有加载它的广告位配置(广告抓取时重建的对象为 null)
 */
public abstract class AdModelBase {

    protected AdSlotConfig adSlotConfig;

    public AdModelBase(AdSlotConfig adSlotConfig) {
        this.adSlotConfig = adSlotConfig;
    }

    /**
     * 广告还能展示；平台有有效期或已展示的判断时由子类覆盖
     */
    public boolean isAdReady() {
        return true;
    }

    /**
     * 平台上的代码位 id
     */
    public String getAdUnitId() {
        // The id is resolved from the slot config on each call rather than stored.
        return adSlotConfig.resolveCurrentAdKey();
    }
}
