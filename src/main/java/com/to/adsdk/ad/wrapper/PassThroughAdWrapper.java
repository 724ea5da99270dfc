/*
 * Shows nothing and is always ready: show() hands the listener an onAdClose built by AdInfoFactory
 * from the slot's request and placement ids, with no show, click or event report.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import adapi.core.model.listener.InterstitialAdListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.AdInfoFactory;

/**
 * 不展示任何广告, 直接回调关闭
 */
public class PassThroughAdWrapper extends AdWrapper {

    public PassThroughAdWrapper(AdSlotConfig slotConfig) {
        super(slotConfig);
    }

    @Override
    public void show(Activity activity, InterstitialAdListener adShowListener) {
        // A null listener makes show() do nothing at all.
        if (adShowListener != null) {
            adShowListener.onAdClose(AdInfoFactory.buildRequestInfo(adSlotConfig.getRequestId(), adSlotConfig.getPlacementId()));
        }
    }

    @Override
    public boolean isAdReady() {
        return true;
    }
}
