/*
 * Wraps a TTFullScreenVideoAd and binds its interaction and download listeners only when show()
 * runs, right before showing. Each callback forwards to the listener passed to show(). Show, click
 * and close also send an event with the slot config through TTAdLoader. Trace info comes from the
 * slot config alone.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.download.AdDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

public class FullScreenVideoAdWrapper extends AdWrapper {

    private TTFullScreenVideoAd ad;
    /**
     * Set only by show().
     */
    private InterstitialAdListener listener;

    /**
     * Binds nothing, so wrapping an ad another SDK owns (advertiser capture) keeps that SDK's
     * callbacks; show() binds the listeners.
     */
    public FullScreenVideoAdWrapper(AdSlotConfig slotConfig, TTFullScreenVideoAd ad) {
        super(slotConfig);
        this.ad = ad;
    }

    public AdTraceInfo getAdResult() {
        return TTAdLoader.buildAdRequest(adSlotConfig);
    }

    /**
     * Called on every show(), setting a fresh interaction listener each time.
     */
    private void bindListeners(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // 广告展示
                if (listener != null) {
                    listener.onAdShow(getAdResult());
                }
                //展示上报
                reportEvent("9000000041");

            }

            @Override
            public void onAdVideoBarClick() {
                // 广告点击
                if (listener != null) {
                    listener.onAdClick(getAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // 广告关闭
                reportEvent("9000000043");
                // The close event has already been sent when the listener runs.
                if (listener != null) {
                    listener.onAdClose(getAdResult());
                }
            }

            // Skipping produces neither a listener callback nor an event.
            @Override
            public void onSkippedVideo() {

            }

            // Video completion reaches the listener but sends no event.
            @Override
            public void onVideoComplete() {
                //广告播放完成
                if (listener != null) {
                    listener.onVideoComplete(getAdResult());
                }
            }
        });

        // Download progress is handed to an AdDownloadListener built from the slot config.
        ad.setDownloadListener(new AdDownloadListener(adSlotConfig));
    }

    private void reportEvent(String eventType) {
        TTAdLoader.getInstance().sendEvent(eventType, "13", adSlotConfig);
    }


    @Override
    public boolean isAdReady() {
        // True whenever the ad exists; whether it was already shown is not checked.
        return ad != null;
    }

    public TTFullScreenVideoAd getAd() {
        return ad;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener m_listener) {
        this.listener = m_listener;
        // A null ad makes show() a no-op with no callback.
        if (ad != null) {
            bindListeners(ad);
            ad.showFullScreenVideoAd(activity);
        }
    }
}
