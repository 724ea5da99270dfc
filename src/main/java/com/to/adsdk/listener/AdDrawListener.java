/*
 * Result callback for draw video ad loads: either the loaded DrawVideoAd, or an error with its
 * trace info.
 */
package com.to.adsdk.listener;

import com.to.adsdk.ad.draw.DrawVideoAd;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 视频信息流(draw)广告的加载回调
 */
public interface AdDrawListener {

    void onError(AdErrorInfo adErrorInfo, AdTraceInfo traceInfo);

    void onDrawVideoAdLoad(DrawVideoAd ad);
}
