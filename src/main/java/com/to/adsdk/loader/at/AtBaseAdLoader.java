/*
 * Shared base for TopOn per-request loaders. getLoadInfo builds trace info from the slot config
 * with no ATAdInfo. configureReport tags every event built through AbstractAdLoader with platform
 * "1".
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.AtResultFactory;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdTraceInfo;

/**
 * TopOn 各类广告加载的公共部分：trace 信息和事件平台
 */
public abstract class AtBaseAdLoader<T extends AdModelBase> extends AbstractAdLoader<T> {

    public AtBaseAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    /**
     * Built fresh on each call, so it reflects the slot config at that moment.
     */
    protected AdTraceInfo getLoadInfo() {
        return AtResultFactory.getInstance().buildAdRequest(slotConfig, null);
    }

    @Override
    protected void configureReport(AdConfig.Builder builder) {
        builder.setAdPlatform("1");
    }
}
