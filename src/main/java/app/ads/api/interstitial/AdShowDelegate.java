/*
 * Pairs a loaded AdWrapper with an AdEventBase. show passes the wrapper an InterstitialAdListener
 * that translates each display event into the matching AdEventBase call, carrying the same
 * AdTraceInfo. The delegate itself holds no state beyond these two references.
 */
package app.ads.api.interstitial;

import android.app.Activity;

import adapi.core.model.listener.InterstitialAdListener;
import com.to.adsdk.ad.wrapper.AdWrapper;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 已加载的插屏广告，展示时把广告的回调转给 AdEventBase
 */
public class AdShowDelegate {

    private final AdWrapper adWrapper;
    private final AdEventBase listener;

    public AdShowDelegate(AdWrapper adWrapper, AdEventBase listener) {
        this.adWrapper = adWrapper;
        this.listener = listener;
    }

    public void show(Activity activity) {
        adWrapper.show(activity, new InterstitialAdListener() {
            @Override
            public void onAdShow(AdTraceInfo traceInfo) {
                listener.onAdShown(traceInfo);
            }

            @Override
            public void onAdClick(AdTraceInfo traceInfo) {
                listener.onAdClicked(traceInfo);
            }

            @Override
            public void onVideoStart(AdTraceInfo traceInfo) {
            }

            @Override
            public void onVideoComplete(AdTraceInfo traceInfo) {
                // Video completion maps to onAdCompleted.
                listener.onAdCompleted(traceInfo);
            }

            @Override
            public void onAdClose(AdTraceInfo traceInfo) {
                listener.onAdClosed(traceInfo);
            }

            @Override
            public void onAdError(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {
                // A display error goes to onAdShowFailed, not onError, so show failures reach a
                // different method from the load-stage error callback.
                listener.onAdShowFailed(traceInfo, errorInfo);
            }
        });
    }
}
