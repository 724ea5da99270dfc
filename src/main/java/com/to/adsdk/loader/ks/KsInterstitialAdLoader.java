/*
 * Loads one full-screen video ad through the KsAdSDK load manager and hands it to the listener as
 * a KsFullScreenAdWrapper. loadAd builds a scene from the numeric position id, issues the
 * asynchronous request, then reports onLoadStart. A later callback reports onAdLoaded or onError,
 * each with trace info fetched again from getLoadInfo.
 */
package com.to.adsdk.loader.ks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.wrapper.KsFullScreenAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import java.util.List;

import lorveno.manager.AdErrorInfo;

/**
 * Serves Kuaishou full-screen video ads as interstitial ads.
 */
public class KsInterstitialAdLoader extends KsBaseAdLoader<KsFullScreenAdWrapper> {

    private static final String TAG = "ToKSInterstitialAdLoader";

    public KsInterstitialAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        final KsScene scene = new KsScene.Builder(getPosId()).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                CloseTestLogger.logInfo("ToSdk", TAG, "loadInterstitialAd", "onError", i, s, getPlacementKey());
                // The SDK's integer code becomes the string code of AdErrorInfo and its message is
                // passed through unchanged; the placement key is logged so a failure can be
                // matched to its slot.
                listener.onError(new AdErrorInfo(3, String.valueOf(i), s), getLoadInfo());
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                CloseTestLogger.logInfo("ToSdk", TAG, "loadInterstitialAd", "onFullScreenVideoAdLoad");
                // A null or empty list counts as a failure with an empty code, so the listener
                // never receives a wrapper without an ad; when several ads arrive, only the first
                // is used.
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                    listener.onAdLoaded(new KsFullScreenAdWrapper(ksFullScreenVideoAd, slotConfig),
                            getLoadInfo(), false);
                } else {
                    listener.onError(new AdErrorInfo(3, "", "empty ad list"), getLoadInfo());
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
        // Reported once the request has been handed to the SDK, without waiting for its result.
        listener.onLoadStart(getLoadInfo());
    }

    @Override
    protected void dispatchLoad(Context context, AdSlotConfig mSlotConfig, AdLoadListener adLoadListener) {
        // Routes this loader's requests through AdManager.showAd rather than requestAd.
        AdManager.getInstance().showAd(context, mSlotConfig, adLoadListener);
    }

}
