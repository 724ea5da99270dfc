/*
 * Wraps a KsFullScreenVideoAd and keeps no listener field: each show() builds a new interaction
 * listener that captures the InterstitialAdListener passed in, then shows the ad. Callbacks
 * forward to that listener with trace info from the slot config via KsResultFactory. Show, click
 * and close also send an event. Readiness comes from the SDK's isAdEnable().
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.KsResultFactory;

public class KsFullScreenAdWrapper extends AdWrapper {

    private KsFullScreenVideoAd ad;

    /**
     * Binds nothing; all callbacks are attached in show().
     */
    public KsFullScreenAdWrapper(KsFullScreenVideoAd ad, AdSlotConfig slotConfig) {
        super(slotConfig);
        this.ad = ad;

    }

    public AdTraceInfo getAdResult() {
        return KsResultFactory.getInstance().buildAdRequest(adSlotConfig);
    }

    @Override
    public boolean isAdReady() {
        return ad != null && ad.isAdEnable();
    }

    public KsFullScreenVideoAd getAd() {
        return ad;
    }

    @Override
    public void show(Activity activity, final InterstitialAdListener listener) {
        // A null ad makes show() a no-op with no callback to the listener.
        if (ad != null) {
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // 广告被点击
                    if(listener!=null){
                        listener.onAdClick(getAdResult());
                    }
                    reportEvent("9000000042");
                }

                @Override
                public void onPageDismiss() {
                    // 广告被关闭
                    reportEvent("9000000043");
                    // The close event has already been sent when the listener runs.
                    if(listener!=null){
                        listener.onAdClose(getAdResult());
                    }
                }

                // Skipping produces no callback and no event.
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoPlayEnd() {
                    // 广告播放结束
                    if(listener!=null){
                        listener.onVideoComplete(getAdResult());
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // 广告播放出错
                    if(listener!=null){
                        // The SDK's two ints become the code and message strings, so (5, 10) gives
                        // code "5" and message "10"; no event is sent.
                        AdErrorInfo errorInfo = new AdErrorInfo(3,String.valueOf(i),String.valueOf(i1));
                        listener.onAdError(getAdResult(),errorInfo);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // 广告开始播放
                    if(listener!=null){
                        // One trace object serves both onAdShow and onVideoStart, and the show
                        // event is sent even if the listener is null.
                        AdTraceInfo traceInfo = getAdResult();
                        listener.onAdShow(traceInfo);
                        listener.onVideoStart(traceInfo);
                    }
                    reportEvent("9000000041");
                }
            });
            ad.showFullScreenVideoAd(activity, null);
        }
    }
    private void reportEvent(String eventType) {
        KsResultFactory.getInstance().sendEvent(eventType, "13", adSlotConfig);
    }
}
