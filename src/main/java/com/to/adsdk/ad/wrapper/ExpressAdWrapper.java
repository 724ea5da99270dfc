/*
 * Wraps a TTNativeExpressAd whose interaction and download listeners are bound in the constructor
 * before rendering starts. show() only stores the listener and calls showInteractionExpressAd. The
 * bound callbacks read that field when they fire, so a show or click arriving before show() only
 * sends its event. Trace info comes from the slot config alone, with no per-ad data.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;
import android.view.View;

import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.download.AdDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

public class ExpressAdWrapper extends AdWrapper {

    private TTNativeExpressAd ad;
    private InterstitialAdListener listener;

    public ExpressAdWrapper(AdSlotConfig slotConfig, TTNativeExpressAd ad) {
        super(slotConfig);
        this.ad = ad;
        // Listeners are set before render() so no callback can arrive before they are bound.
        bindListeners(ad);
        ad.render();
    }

    public AdTraceInfo getAdResult() {
        return TTAdLoader.buildAdRequest(adSlotConfig);
    }

    private void bindListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) {
                    listener.onAdClick(getAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                //展示上报
                if (listener != null) {
                    listener.onAdShow(getAdResult());
                }
                reportEvent("9000000041");

            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });

        ad.setDownloadListener(new AdDownloadListener(adSlotConfig));
    }

    private void reportEvent(String eventType) {
        TTAdLoader.getInstance().sendEvent(eventType, "13", adSlotConfig);
    }


    @Override
    public boolean isAdReady() {
        // True whenever the ad exists; render success or failure is not tracked, as both render
        // callbacks are empty.
        return ad != null;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener m_listener) {
        this.listener = m_listener;
        // With a null ad nothing is shown and the listener gets no callback.
        if (ad != null) {
            ad.showInteractionExpressAd(activity);
        }
    }
}
