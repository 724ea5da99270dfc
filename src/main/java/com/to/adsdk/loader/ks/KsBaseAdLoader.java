/*
 * Shared base for the loaders built on KsAdSDK. It gets trace info from KsResultFactory on every
 * call, with no caching, and turns the placement key into the numeric position id that KsScene
 * needs.
 */
package com.to.adsdk.loader.ks;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.KsResultFactory;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdTraceInfo;

public abstract class KsBaseAdLoader<T extends AdModelBase> extends AbstractAdLoader<T> {

    public KsBaseAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    protected AdTraceInfo getLoadInfo() {
        return KsResultFactory.getInstance().buildAdRequest(slotConfig);
    }

    protected long getPosId() {
        return KsResultFactory.getInstance().getPosId(getPlacementKey());
    }

    @Override
    protected void configureReport(AdConfig.Builder builder) {
        // Fixed source value written by configureReport into each report builder; subclasses
        // inherit it unless they override this method.
        builder.setAdSource("28");
    }

}
