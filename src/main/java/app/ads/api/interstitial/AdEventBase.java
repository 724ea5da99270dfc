/*
 * No-op base for interstitial ad events that subclasses override as needed. AdShowDelegate
 * forwards only the shown, clicked, completed, closed and show-failed events here. The load-stage
 * methods, such as onAdLoaded carrying the AdShowDelegate, are not called by it.
 */
package app.ads.api.interstitial;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 插屏广告回调的空实现，按需重写
 */
public class AdEventBase {

    public void onAdLoaded(AdShowDelegate showDelegate, AdTraceInfo traceInfo, boolean isPreload) {}

    public void onAdCached(AdTraceInfo traceInfo) {}

    public void onError(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {}

    public void onAdRequested(AdTraceInfo traceInfo) {}

    public void onAdLoading(AdTraceInfo traceInfo) {}

    public void onAdShown(AdTraceInfo traceInfo) {}

    public void onAdClicked(AdTraceInfo traceInfo) {}

    public void onAdCompleted(AdTraceInfo traceInfo) {}

    public void onAdClosed(AdTraceInfo traceInfo) {}

    public void onAdShowFailed(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {}
}
