/*
 * Handles a TA splash request without loading anything. load logs that there is no implementation.
 * It then either moves the slot config on and re-enters AdManager.showInContainer with the same
 * activity, container and listener, or reports a not-implemented error.
 */
package com.to.adsdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.BaseAdLoader;
import com.to.adsdk.loader.TAAdLoader;
import com.to.base.common.CloseTestLogger;

import lorveno.manager.AdErrorInfo;

/**
 * TA 开屏：接入的 TA SDK 没有开屏广告，换下一个广告源展示，没有了回调未实现
 */
public class TASplashAdLoader {

    private static final String TAG = "ToTASplashAdLoader";

    private final Activity activity;
    private final AdSlotConfig slotConfig;
    private final ViewGroup container;
    private final AdSplashListener listener;

    public TASplashAdLoader(Activity activity, AdSlotConfig slotConfig, ViewGroup container, AdSplashListener listener) {
        this.activity = activity;
        this.slotConfig = slotConfig;
        this.container = container;
        this.listener = listener;
    }

    public void load() {
        CloseTestLogger.debug("ToSdk", TAG, "loadSplashAd", "no implementation", slotConfig.getExtraParam(),
                slotConfig.resolveCurrentAdKey());
        // When moveToNextAd returns true, the same slot config goes back to AdManager, so the next
        // attempt uses whatever source the config now points to.
        if (slotConfig.moveToNextAd()) {
            AdManager.getInstance().showInContainer(activity, slotConfig, container, listener);
        } else if (listener != null) {
            // The error's trace info comes from TAAdLoader with no platform ad info.
            listener.onAdError(new AdErrorInfo(1, String.valueOf(BaseAdLoader.ERROR_METHOD_NOT_IMPLEMENTED),
                    BaseAdLoader.MSG_METHOD_NOT_IMPLEMENTED), TAAdLoader.getInstance().buildAdRequest(slotConfig, null));
        }
    }
}
