/*
 * Base class with no-op callbacks for template ads. ExpressAdDelegate calls onViewAdded and
 * onError, and onAdLoaded is the point where a caller receives the delegate to show.
 */
package app.ads.api.express;

import android.view.View;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 模板（Banner/信息流）广告回调的空实现，按需重写
 */
public abstract class ExpressAdListener {

    /**
     * 广告加载成功，调用 delegate.show(activity) 后开始渲染
     */
    public void onAdLoaded(ExpressAdDelegate delegate, AdTraceInfo traceInfo, boolean isFromCache) {}

    public void onError(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {}

    /**
     * 广告视图已生成，由调用方加入自己的容器
     */
    public void onViewAdded(View view) {}
}
