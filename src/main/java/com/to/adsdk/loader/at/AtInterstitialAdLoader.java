/*
 * Loads one TopOn interstitial per request. loadAd creates the ATInterstitial and its wrapper,
 * attaches a listener, starts the load and reports onLoadStart. Load success or failure goes to
 * the AdLoadListener. The show, click, close, video and error callbacks are forwarded to the
 * wrapper, which raises the display events.
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.wrapper.AtInterstitialAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import lorveno.manager.AdErrorInfo;

/**
 * TopOn 插屏：加载结果给 listener，展示过程的回调转给 AtInterstitialAdWrapper
 */
public class AtInterstitialAdLoader extends AtBaseAdLoader<AtInterstitialAdWrapper> {

    private static final String TAG = "ToATInterstitialAdLoader";

    public AtInterstitialAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // The placement key is read through getPlacementKey at load time and reused in the failure
        // log.
        final ATInterstitial interstitial = new ATInterstitial(context, getPlacementKey());
        // The wrapper is created before loading, so the same instance is handed to onAdLoaded and
        // receives every later show-time callback.
        final AtInterstitialAdWrapper adWrapper = new AtInterstitialAdWrapper(interstitial, slotConfig);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.onAdLoaded(adWrapper, getLoadInfo(), false);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                CloseTestLogger.logError("ToSdk", TAG, "onInterstitialAdLoadFail", adError.getDesc(), getPlacementKey());
                // The failure is logged with the placement key first, then the TopOn AdError is
                // converted into AdErrorInfo with fresh trace info.
                listener.onError(new AdErrorInfo(adError), getLoadInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                adWrapper.notifyClick(adInfo);
            }

            // The wrapper raises onAdShow and the show report from notifyVideoStart, and
            // onVideoStart from notifyShow.
            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                adWrapper.notifyVideoStart(adInfo);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                adWrapper.notifyClose(adInfo);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                adWrapper.notifyShow(adInfo);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                adWrapper.notifyVideoEnd(adInfo);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Video errors reach only the wrapper; the AdLoadListener hears of failures only
                // through onInterstitialAdLoadFail.
                adWrapper.notifyError(adError);
            }
        });
        interstitial.load();
        // onLoadStart is called only after interstitial.load() has been issued, so a load callback
        // delivered synchronously would reach the listener first.
        listener.onLoadStart(getLoadInfo());
    }

    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        // Dispatch goes through AdManager.showAd with the given context, slot config and listener
        // rather than calling loadAd directly.
        AdManager.getInstance().showAd(context, adSlotConfig, adLoadListener);
    }
}
