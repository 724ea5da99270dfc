/*
 * Loads a full-screen video ad used as an interstitial through TTAdSdk and hands it to an
 * AdLoadListener as a FullScreenVideoAdWrapper. loadAd builds a screen-sized slot, issues
 * loadFullScreenVideoAd and then calls onLoadStart. Success or failure arrives later through the
 * SDK listener. dispatchLoad forwards to AdManager.showAd instead of loading directly.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.wrapper.FullScreenVideoAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.AdManager;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import lorveno.manager.AdErrorInfo;

/**
 * desc : 插屏全屏广告加载
 */
public class TTInterstitialFullScreenAdLoader extends BaseAdLoader<FullScreenVideoAdWrapper> {

    private static final String TAG = "ToTTInterstitialFullScreenAdLoader";

    public TTInterstitialFullScreenAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<FullScreenVideoAdWrapper> listener) {
        super(context, adSlotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener<FullScreenVideoAdWrapper> listener) {
        // Same slot shape as the express interstitial: one ad, a full-screen express view in dp,
        // and an image size in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.toDp(DensityUtil.screenWidth), DensityUtil.toDp(DensityUtil.screenHeight))
                .setImageAcceptedSize(640, 320)  //单位px
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                CloseTestLogger.logError("ToSdk",  TAG, "loadAdFromPlatform onAdError" , code, msg, getPlacementKey()) ;
                // The int code is turned into its decimal string for AdErrorInfo, so code -1
                // becomes "-1". The SDK message is kept as given.
                AdErrorInfo errorInfo = new AdErrorInfo(3, String.valueOf(code), msg);
                listener.onError(errorInfo, getLoadConfig());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                CloseTestLogger.logDebug("ToSdk", TAG, "loadAdFromPlatform onFullScreenVideoAdLoad" , getPlacementKey()) ;
                // The ad object the SDK passes in is wrapped with slotConfig and reported as
                // loaded. This happens as soon as the load callback fires, before any cache
                // callback.
                listener.onAdLoaded(new FullScreenVideoAdWrapper(slotConfig, ad), getLoadConfig(), false);
            }

            // Both cache callbacks are left empty, so video caching never reaches the listener.
            // Only onFullScreenVideoAdLoad reports success.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
        // Called after the asynchronous request has been issued, outside the SDK callbacks.
        listener.onLoadStart(getLoadConfig());
    }


    /**
     * Forwards to AdManager.showAd rather than running loadAd from this class.
     */
    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<FullScreenVideoAdWrapper> listener) {
        AdManager.getInstance().showAd(context, adSlotConfig, listener);
    }
}
