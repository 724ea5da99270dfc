/*
 * Callbacks spanning a splash ad's life: request, load, show, click and dismissal, or an error.
 * Each carries AdTraceInfo describing the slot and source.
 */
package com.to.adsdk.listener;

import com.to.adsdk.ad.splash.SplashAd;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 开屏广告的加载和展示回调
 */
public interface AdSplashListener {

    void onAdRequest(AdTraceInfo traceInfo);

    void onAdLoaded(SplashAd splashAd, AdTraceInfo traceInfo);

    void onAdShown(AdTraceInfo traceInfo);

    void onAdClicked(AdTraceInfo traceInfo);

    void onAdDismissed(AdTraceInfo traceInfo);

    void onAdError(AdErrorInfo adError, AdTraceInfo traceInfo);
}
