/*
 * No-op base for native ad callbacks. InterstitialAdDelegate calls onAdViewCreated, onClick,
 * onAdClicked, onAdClosed and onAdFailed, and onAdLoaded is the point where the caller receives
 * that delegate to show.
 */
package app.ads.api.nativead;

import android.view.View;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 原生广告回调的空实现，按需重写
 */
public abstract class InterstitialCallback {

    /**
     * 广告加载成功，调用 delegate.show(activity) 后开始渲染
     */
    public void onAdLoaded(InterstitialAdDelegate delegate, AdTraceInfo traceInfo, boolean isFromCache) {}

    /**
     * 广告视图已生成，由调用方加入自己的容器
     */
    public void onAdViewCreated(View view) {}

    /**
     * 广告被点击，先于 onAdClicked 回调
     */
    public void onClick(View view) {}

    public void onAdClicked(View view) {}

    /**
     * Fired only after the dislike button has already removed the frame.
     */
    public void onAdClosed() {}

    public void onAdFailed(AdErrorInfo errorInfo) {}
}
