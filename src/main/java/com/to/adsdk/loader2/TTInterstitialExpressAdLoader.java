/*
 * Loads one interstitial express ad through the TTAdSdk native loader and hands it to an
 * AdLoadListener wrapped as an ExpressAdWrapper. loadAd builds the slot, starts the asynchronous
 * request and then signals onLoadStart. The SDK later answers through onError or
 * onNativeExpressAdLoad, and each of these passes the listener fresh trace info from
 * getLoadConfig. dispatchLoad does not use loadAd: it forwards the slot config and listener to
 * AdManager.showAd.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.wrapper.ExpressAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.AdManager;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import lorveno.manager.AdErrorInfo;

import java.util.List;

/**
 * desc : 插屏模板广告加载
 */
public class TTInterstitialExpressAdLoader extends BaseAdLoader<ExpressAdWrapper> {

    private static final String TAG = "ToTTInterstitialExpressAdLoader";

    public TTInterstitialExpressAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<ExpressAdWrapper> listener) {
        super(context, adSlotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener<ExpressAdWrapper> listener) {
        // Requests a single ad sized to the whole screen. The screen width and height in pixels
        // are converted to dp for the express view, while the image size is given directly in
        // pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.toDp(DensityUtil.screenWidth), DensityUtil.toDp(DensityUtil.screenHeight))
                .setImageAcceptedSize(640, 320)  //单位px
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                CloseTestLogger.logError("ToSdk",  TAG, "loadInteractionExpressAd onAdError" , code, msg, getPlacementKey()) ;
                // The SDK's int code is stored as its decimal string, so code -1 becomes "-1", and
                // the message passes through unchanged. Both come straight from the SDK's error
                // callback.
                AdErrorInfo errorInfo = new AdErrorInfo(3, String.valueOf(code), msg);
                listener.onError(errorInfo, getLoadConfig());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.size() == 0) {
                    listener.onError(new AdErrorInfo(3, "", "empty ad list"), getLoadConfig());
                    return;
                }

                CloseTestLogger.logDebug("ToSdk", TAG, "loadInteractionExpressAd onNativeExpressAdLoad" , getPlacementKey()) ;
                // Only the first entry is wrapped. setAdCount(1) asks for a single ad, and any
                // further entries in the list are ignored.
                TTNativeExpressAd ad = list.get(0);
                ExpressAdWrapper ttNativeAd = new ExpressAdWrapper(slotConfig, ad);
                listener.onAdLoaded(ttNativeAd, getLoadConfig(), false);
            }
        });
        // Reported right after the request is handed to the SDK, not from inside a callback, so
        // the listener hears of the start without waiting for the network result.
        listener.onLoadStart(getLoadConfig());
    }


    /**
     * Bypasses loadAd in this class and routes the slot and listener to AdManager.showAd.
     */
    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<ExpressAdWrapper> listener) {
        AdManager.getInstance().showAd(context, adSlotConfig, listener);
    }
}
