/*
 * Loads one native express ad through TTAdSdk and delivers it to an AdLoadListener as a
 * NativeExpressAd. loadAd builds a slot whose express view size is taken from slotConfig, logs the
 * start, issues loadNativeExpressAd and then calls onLoadStart. The SDK later calls back with an
 * error or a list of ads, and only the first ad in the list is used. dispatchLoad sends the slot
 * config and listener to AdManager.preloadAd, unlike the interstitial loaders, which use showAd.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeExpressAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.AdManager;
import com.to.base.common.CloseTestLogger;
import lorveno.manager.AdErrorInfo;

import java.util.List;

/**
 * @desc   : 拉取native广告
 */
public class TTNativeExpressAdLoader extends BaseAdLoader<NativeExpressAd> {

    private static final String TAG = "ToTTNativeExpressAdLoader";

    public TTNativeExpressAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<NativeExpressAd> listener) {
        super(context, adSlotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener<NativeExpressAd> listener) {
        // The express view size comes from slotConfig here, not from the screen-wide DensityUtil
        // values the interstitial loaders use. The image size stays at 640 by 320 pixels.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slotConfig.getLoadCount(), slotConfig.getPlatformType())
                .setImageAcceptedSize(640, 320)  //单位px
                .build();

        // The TTAdNative instance is created from the loader's context on each loadAd call, not
        // kept in a field.
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Logged before the request is issued, so this debug entry comes before any success or
        // error log for the same placement.
        CloseTestLogger.logDebug("ToSdk", TAG,"开始加载 原生广告" , getPlacementKey()) ;
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                CloseTestLogger.logError("ToSdk",  TAG, "loadNativeExpressAd onAdError" , code, message, getPlacementKey()) ;
                // The SDK's code becomes its decimal string, so -1 is stored as "-1"; the message
                // text is passed on unchanged.
                AdErrorInfo errorInfo = new AdErrorInfo(3, String.valueOf(code), message);
                listener.onError(errorInfo, getLoadConfig());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.size() == 0) {
                    listener.onError(new AdErrorInfo(3, "", "empty ad list"), getLoadConfig());
                    return;
                }
                CloseTestLogger.logDebug("ToSdk", TAG, "loadNativeExpressAd onNativeAdLoad" , getPlacementKey()) ;
                // setAdCount(1) requests one ad, so only index 0 is wrapped and reported.
                TTNativeExpressAd ad = list.get(0);
                NativeExpressAd nativeExpressAd = new NativeExpressAd(slotConfig, ad);
                listener.onAdLoaded(nativeExpressAd, getLoadConfig(), false);
            }
        });
        // Follows the load call directly, so it runs regardless of how the request later ends.
        listener.onLoadStart(getLoadConfig());
    }


    /**
     * Routes through AdManager.preloadAd instead of invoking loadAd here.
     */
    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<NativeExpressAd> listener) {
        AdManager.getInstance().preloadAd(context, adSlotConfig, listener);
    }
}
