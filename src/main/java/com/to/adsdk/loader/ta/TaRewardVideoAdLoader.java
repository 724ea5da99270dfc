/*
 * Loads a tasdk rewarded video by the slot's current ad key. A TaRewardVideoAd wrapper is created,
 * the SDK ad is built with a listener that captures it and attached through setRewardAd, then
 * loaded, and onLoadStart follows. The dordeNix overloads report either the wrapper with trace
 * info from the returned TAAdInfo, or a logged AdErrorInfo.
 */
package com.to.adsdk.loader.ta;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.rewardvideo.TaRewardVideoAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import lorveno.manager.AdErrorInfo;

public class TaRewardVideoAdLoader extends TaBaseAdLoader<TaRewardVideoAd> {

    private static final String TAG = "ToATRewardVideoAdLoader";

    public TaRewardVideoAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener<TaRewardVideoAd> listener) {
        super(context, slotConfig, listener);
    }


    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        String adKey = slotConfig.resolveCurrentAdKey();
        // Created first so the callback can hand this same wrapper to the listener.
        final TaRewardVideoAd rewardVideoAdWrapper = new TaRewardVideoAd(slotConfig);
        TARewardVideoAd rewardVideoAd = new TARewardVideoAd(context, adKey, new TAAdLoadListener() {

            @Override
            public void dordeNix(TAAdInfo adInfo) {
                listener.onAdLoaded(rewardVideoAdWrapper, buildAdInfo(adInfo), false);
            }

            @Override
            public void dordeNix(TAAdError adError) {
                CloseTestLogger.logError("ToSdk", TAG, "loadAdFromPlatform onAdError", adError, getPlacementKey());
                listener.onError(new AdErrorInfo(adError), getLoadInfo());
            }

        });
        // Attached before loadAd so the wrapper given to onAdLoaded already refers to the SDK ad.
        rewardVideoAdWrapper.setRewardAd(rewardVideoAd);
        rewardVideoAd.loadAd();
        listener.onLoadStart(getLoadInfo());
    }

    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        // Routes requests through AdManager.requestAd, as the Ks rewarded loader does.
        AdManager.getInstance().requestAd(context, adSlotConfig, adLoadListener);
    }

}
