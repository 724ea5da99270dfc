package app.rewardvideo;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 激励视频广告请求回调的统一接口
 */
public interface AdLoadListener {
    /**
     * @param ase 错误信息
     * @param ati 广告的TraceInfo
     */
    void onGroupAdReady(AdErrorInfo ase, AdTraceInfo ati);


    /**
     * @param oldAd 原来的广告
     * @param ati 填充的TraceInfo
     */
    void onAdSwapped(RewardVideoAd oldAd,AdTraceInfo ati);

    /**
     * Single-ad ready callback; unlike onGroupAdReady it carries no error info.
     */
    void onAdReady(AdTraceInfo ati);
}
