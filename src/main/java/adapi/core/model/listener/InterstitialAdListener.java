/*
 * Callback contract for showing an interstitial or full-screen ad. AdShowDelegate implements it to
 * forward each event, with the shown ad's AdTraceInfo, to an AdEventBase.
 */
package adapi.core.model.listener;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 插屏/全屏广告展示过程的回调
 */
public interface InterstitialAdListener {

    void onAdShow(AdTraceInfo traceInfo);

    void onAdClick(AdTraceInfo traceInfo);

    void onVideoStart(AdTraceInfo traceInfo);

    void onVideoComplete(AdTraceInfo traceInfo);

    void onAdClose(AdTraceInfo traceInfo);

    void onAdError(AdTraceInfo traceInfo, AdErrorInfo errorInfo);
}
