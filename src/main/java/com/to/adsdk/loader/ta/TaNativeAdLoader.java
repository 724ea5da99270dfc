/*
 * Loads a tasdk native ad keyed by the placement key rather than resolveCurrentAdKey. The SDK ad
 * is kept in a field so the success callback can wrap it in a new TaNativeAdWrapper. Before
 * loading, an extra map built from the slot config and the native ad config is attached to the SDK
 * ad.
 */
package com.to.adsdk.loader.ta;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.nativead.TANativeAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.ad.nativead.TaNativeAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import java.util.HashMap;
import java.util.Map;

import app.adconfig.AdConfigManager;
import app.adconfig.NativeAdConfig;
import lorveno.manager.AdErrorInfo;

public class TaNativeAdLoader extends TaBaseAdLoader<TaNativeAdWrapper> {

    private static final String TAG = "ToTANativeAdLoader";

    /**
     * Replaced on every loadAd call; the callbacks read this field when they run, so a late
     * callback wraps whichever ad was assigned last.
     */
    private TANativeAd nativeAd;

    public TaNativeAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener<NativeAd> listener) {
        super(context, slotConfig, listener);
    }


    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        nativeAd = new TANativeAd(context, getPlacementKey(), new TAAdLoadListener() {
            @Override
            public void dordeNix(TAAdInfo adInfo) {
                CloseTestLogger.logDebug("ToSdk", TAG, "loadNativeAd onAdLoaded", getPlacementKey());
                // A new wrapper is created per success, unlike the other tasdk loaders, which
                // reuse one built before the request.
                listener.onAdLoaded(new TaNativeAdWrapper(nativeAd, slotConfig), buildAdInfo(adInfo), false);
            }

            @Override
            public void dordeNix(TAAdError adError) {
                CloseTestLogger.logError("ToSdk", TAG, "loadNativeAd onAdError", adError, getPlacementKey());
                listener.onError(new AdErrorInfo(adError), getLoadInfo());
            }

        });

        CloseTestLogger.logDebug("ToSdk", TAG, "ATNativeAdWrap", slotConfig.getLoadCount(), slotConfig.getPlatformType());
        // Extra settings for the SDK, handed over through setExtra before loadAd is called.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("size_width", slotConfig.getLoadCount());
        localExtra.put("size_height", slotConfig.getPlatformType());
        NativeAdConfig nativeAdConfig = AdConfigManager.getNativeAdConfig();
        // use_dislike is added only when a native ad config exists and enables it; otherwise the
        // key is absent rather than false.
        if (nativeAdConfig != null && nativeAdConfig.useDislike) {
            localExtra.put("use_dislike", true);
        }
        nativeAd.setExtra(localExtra);

        nativeAd.loadAd();
        listener.onLoadStart(getLoadInfo());
    }

    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        // Routes requests through AdManager.preloadAd.
        AdManager.getInstance().preloadAd(context, adSlotConfig, adLoadListener);
    }

}
