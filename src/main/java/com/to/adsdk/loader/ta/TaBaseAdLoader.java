/*
 * Base for the tasdk loaders. It marks reports with a fixed platform value and builds trace info
 * through TAAdLoader, passing either a returned TAAdInfo or null when none exists yet.
 */
package com.to.adsdk.loader.ta;

import android.content.Context;

import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.TAAdLoader;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdTraceInfo;

public abstract class TaBaseAdLoader<T extends AdModelBase> extends AbstractAdLoader<T> {

    public TaBaseAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    /**
     * Used for load start and errors, where no TAAdInfo is available; null is passed typed as
     * TAAdInfo.
     */
    protected AdTraceInfo getLoadInfo() {
        return buildAdInfo((TAAdInfo) null);
    }

    @Override
    protected void configureReport(AdConfig.Builder builder) {
        builder.setAdPlatform("5");
    }

    protected AdTraceInfo buildAdInfo(TAAdInfo adInfo) {
        return TAAdLoader.getInstance().buildAdRequest(slotConfig, adInfo);
    }

    @Override
    protected void fillReport(AdConfig.Builder builder, AdTraceInfo adTraceInfo) {
        // With null trace info the builder is left untouched. The ecpm is narrowed with an int
        // cast, so a fractional value such as 12.7 would become 12.
        if (adTraceInfo != null) {
            builder.setAdSource(adTraceInfo.getAdSource())
                    .setSourceAdId(adTraceInfo.getAdSourceAdId())
                    .setEcpm((int) adTraceInfo.getEcpm());
        }
    }
}
