package app.rewardvideo;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 广告请求回调处理
 */
public interface AdRequestCallback {
    /**
     * @param ati 广告的TraceInfo
     */
    void onAdRequested(AdTraceInfo ati);

    /**
     * @param ase 混合错误信息
     * @param ati 广告的TraceInfo
     */
    void onGroupAdLoaded(AdErrorInfo ase, AdTraceInfo ati);

    /**
     * @param ati 广告的TraceInfo
     */
    void onAdLoaded(AdTraceInfo ati);
}
