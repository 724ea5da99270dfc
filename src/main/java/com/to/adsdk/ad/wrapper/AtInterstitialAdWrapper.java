/*
 * Adapts a loaded ATInterstitial to the common wrapper: show() stores the listener, then either
 * shows the ad or reports a not-ready error. The class registers no SDK listener itself, so ad
 * events reach it only through its public notify methods. Each notify method turns the SDK's
 * ATAdInfo into an AdTraceInfo via AtResultFactory, and show, click and close also send an event
 * through reportEvent.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.AtResultFactory;

public class AtInterstitialAdWrapper extends AdWrapper {
    private ATInterstitial ad;

    /**
     * Null until show() runs, so notify calls made earlier only send their events and reach no
     * listener.
     */
    private InterstitialAdListener listener;


    public AtInterstitialAdWrapper(ATInterstitial ad, AdSlotConfig slotConfig) {
        super(slotConfig);
        this.ad = ad;
    }

    private AdTraceInfo toAdResult(ATAdInfo atAdInfo) {
        return AtResultFactory.getInstance().buildAdRequest(adSlotConfig, atAdInfo);
    }

    /**
     * Forwarded as onVideoStart with no event report; notifyVideoStart is the one that fires
     * onAdShow.
     */
    public void notifyShow(ATAdInfo entity) {
        if(listener!=null){
            listener.onVideoStart(toAdResult(entity));
        }
    }


    public ATInterstitial getAd() {
        return ad;
    }

    public void notifyClose(ATAdInfo adInfo) {
        // The event is sent before the listener runs, so it goes out even if the listener throws.
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onAdClose(toAdResult(adInfo));
        }
    }

    @Override
    public boolean isAdReady() {
        return ad != null && ad.isAdReady();
    }

    public void notifyVideoEnd(ATAdInfo entity) {
        if(listener!=null){
            listener.onVideoComplete(toAdResult(entity));
        }
    }

    @Override
    public void show(Activity activity, InterstitialAdListener m_listener) {
        this.listener = m_listener;
        // Readiness is checked again here because it can change after isAdReady(); if it fails,
        // the listener gets code -9992 with trace info built from null.
        if (ad != null && ad.isAdReady()) {
            ad.show(activity);
        } else {
            if (listener != null)
                listener.onAdError(toAdResult(null),new AdErrorInfo(1,String.valueOf(-9992),"ad not ready"));
        }
    }

    public void notifyVideoStart(ATAdInfo entity) {
        AdTraceInfo adTraceInfo = toAdResult(entity);
        if(listener!=null){
            listener.onAdShow(adTraceInfo);
        }
        reportEvent("9000000041", entity);
    }

    public void notifyClick(ATAdInfo adInfo) {
        if(listener!=null){
            listener.onAdClick(toAdResult(adInfo));
        }
        reportEvent("9000000042", adInfo);
    }

    public void notifyError(AdError adError) {
        if(listener!=null){
            listener.onAdError(toAdResult(null),new AdErrorInfo(adError));
        }
    }

    public void reportEvent(String eventType, ATAdInfo adInfo) {
        AtResultFactory.getInstance().sendEvent(eventType, "13", adSlotConfig, adInfo);
    }
}
