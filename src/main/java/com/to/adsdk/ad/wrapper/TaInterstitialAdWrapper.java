/*
 * Wraps a TAInterstitialAd supplied later through setAd(); until then it is not ready and show()
 * reports an error. show() attaches an event listener that captures the caller's
 * InterstitialAdListener, then shows the ad. That event listener maps dordeNix to click, i1 to
 * video completion, llLLlI1 to show plus video start, and ILlll to close. Trace info and event
 * reports go through TAAdLoader with the SDK's TAAdInfo.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.interstitial.TAInterstitialAd;
import com.tasdk.api.interstitial.TAInterstitialAdEventListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.TAAdLoader;

public class TaInterstitialAdWrapper extends AdWrapper {

    private TAInterstitialAd ad;

    public TaInterstitialAdWrapper(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    public TAInterstitialAd getAd() {
        return ad;
    }

    @Override
    public boolean isAdReady() {
        return ad != null && ad.isAdReady();
    }

    public void setAd(TAInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        // Readiness is checked at show time; if it fails, the listener gets code -9992 with trace
        // info built from null.
        if (ad != null && ad.isAdReady()) {
            // 方法名由TA SDK的回调接口决定
            ad.setAdEventListener(new TAInterstitialAdEventListener() {
                public void dordeNix(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdClick(toAdResult(adInfo));
                    }
                    reportEvent("9000000042", adInfo);
                }

                // Completion reaches the listener but sends no event.
                public void i1(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onVideoComplete(toAdResult(adInfo));
                    }
                }

                // toAdResult runs twice, so onAdShow and onVideoStart receive separate trace
                // objects.
                public void llLLlI1(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdShow(toAdResult(adInfo));
                        listener.onVideoStart(toAdResult(adInfo));
                    }
                    reportEvent("9000000041", adInfo);
                }

                public void ILlll(TAAdInfo adInfo) {
                    reportEvent("9000000043", adInfo);

                    // The close event has already been sent when the listener runs.
                    if (listener != null) {
                        listener.onAdClose(toAdResult(adInfo));
                    }
                }
            });
            ad.show(activity);
        } else {
            if (listener != null)
                listener.onAdError(toAdResult(null),new AdErrorInfo(1, String.valueOf(-9992), "ad not ready"));
        }
    }

    private AdTraceInfo toAdResult(TAAdInfo taAdInfo) {
        return TAAdLoader.getInstance().buildAdRequest(adSlotConfig, taAdInfo);
    }

    /**
     * Public, and adds the SDK's TAAdInfo to the event alongside the slot config.
     */
    public void reportEvent(String eventType, TAAdInfo taAdInfo) {
        TAAdLoader.getInstance().sendEvent(eventType, "13", adSlotConfig, taAdInfo);
    }
}
