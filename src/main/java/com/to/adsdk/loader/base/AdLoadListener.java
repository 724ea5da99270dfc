/*
 * Callback contract for one load attempt. Subclasses must implement onAdLoaded and onError, while
 * onLoadStart and onAdCached default to doing nothing, so a listener may ignore them.
 */
package com.to.adsdk.loader.base;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 广告加载回调。isPreload 为 true 表示广告取自预加载缓存；预加载(缓存)请求成功时回调 onAdCached。
 */
public abstract class AdLoadListener<T> {

    public void onLoadStart(AdTraceInfo adTraceInfo) {
    }

    public abstract void onAdLoaded(T ad, AdTraceInfo adTraceInfo, boolean isPreload);

    public void onAdCached(AdTraceInfo adTraceInfo) {
    }

    public abstract void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo);
}
