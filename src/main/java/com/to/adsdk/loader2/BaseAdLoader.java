/*
 * Shared base for this package's TT loaders. It passes construction to AbstractAdLoader, builds
 * the trace info that each subclass hands its listener on every callback, and tags reports with
 * one fixed ad source.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.tosdk.AdConfig;
import lorveno.manager.AdTraceInfo;

public abstract class BaseAdLoader<T extends AdModelBase> extends AbstractAdLoader<T> {
    public BaseAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<T> adLoadListener) {
        super(context, adSlotConfig, adLoadListener);
    }


    /**
     * Rebuilt from slotConfig on every call, so each listener event carries whatever
     * TTAdLoader.buildAdRequest returns for the slot at that moment.
     */
    protected AdTraceInfo getLoadConfig() {
        return TTAdLoader.buildAdRequest(slotConfig);
    }

    @Override
    protected void configureReport(AdConfig.Builder builder) {
        // Every subclass inherits this ad source unless it overrides configureReport.
        builder.setAdSource("15");
    }
}
