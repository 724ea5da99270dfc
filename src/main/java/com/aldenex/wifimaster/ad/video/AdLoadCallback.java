/*
 * Callback contract for one video ad load: ready, error and closed must be implemented, while
 * cached, shown and rewarded default to doing nothing.
 */
package com.aldenex.wifimaster.ad.video;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

public abstract class AdLoadCallback {

    public abstract void onAdReady(Showable showable, AdTraceInfo traceInfo);

    public void onAdCached(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {
    }

    public void onAdShown(AdTraceInfo traceInfo) {
    }

    public void onAdRewarded(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {
    }

    public abstract void onAdClosed(AdTraceInfo traceInfo);

    public abstract void onAdError(AdTraceInfo traceInfo);
}
